/*
 * A toolbar view that inflates its own layout the first time the binding is read. It forwards taps
 * on four action views to a caller-supplied listener, and fills the title and three icons from a
 * UI model. bindClickListeners and bindModel do not depend on each other, and either one may run
 * first. The background is made transparent at construction.
 */
package org.melvorix.sportgame.impl.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ViewGameScreenToolbarBinding
import kotlin.LazyThreadSafetyMode
import models.GameToolbarUiModel
import org.melvorix.ui_common.utils.Timeout
import org.melvorix.ui_common.utils.applyText
import org.melvorix.ui_common.utils.debounceClickWithTimeout
import resources.Colors
import colors.ColorResolver

class GameScreenToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * With LazyThreadSafetyMode.NONE there is no locking, so the binding must only be read from
     * one thread. Inflating with this as the parent adds the layout's views as children of this
     * view.
     */
    private val binding: ViewGameScreenToolbarBinding by lazy(LazyThreadSafetyMode.NONE) {
        ViewGameScreenToolbarBinding.inflate(LayoutInflater.from(context), this)
    }

    init {
        setBackgroundColor(ColorResolver.getColor(context, Colors.transparent))
    }

    fun bindClickListeners(toolbarClickListener: ToolbarClickListener) {
        // All four actions share this one timeout constant, so changing it changes the debounce
        // for all of them.
        val timeout = Timeout.TIMEOUT_1000
        binding.actionBack.debounceClickWithTimeout(timeout) {
            toolbarClickListener.onBackClicked()
        }
        binding.actionQuickBet.debounceClickWithTimeout(timeout) {
            toolbarClickListener.onQuickBetClicked()
        }
        binding.actionFilter.debounceClickWithTimeout(timeout) {
            toolbarClickListener.onFilterClicked()
        }
        binding.actionCollapse.debounceClickWithTimeout(timeout) {
            toolbarClickListener.onCollapseClicked()
        }
    }

    /**
     * Only the title and the filter, collapse and quick-bet icons come from the model, and the
     * icons are passed as drawable resource ids. The back action keeps whatever its layout
     * defines.
     */
    fun bindModel(model: GameToolbarUiModel) {
        binding.toolbarTitle.applyText(model.title)
        binding.actionFilter.setImageResource(model.filterIcon)
        binding.actionCollapse.setImageResource(model.collapseIcon)
        binding.actionQuickBet.setImageResource(model.quickBetIcon)
    }

    interface ToolbarClickListener {
        fun onBackClicked()
        fun onQuickBetClicked()
        fun onFilterClicked()
        fun onCollapseClicked()
    }

}
