/*
 * A counter badge that shows a sub-game count and toggles a selected look when tapped. The count
 * setter controls the badge's visibility and label. The overridden click hookup flips the
 * selection before calling the caller's listener, and the selection recolours the text.
 */
package org.melvorix.ui_common.viewcomponents.recycler.baseline.bet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import colors.ColorResolver
import databinding.SubGamesCounterFavoritesBinding
import org.melvorix.ui_common.R

class SubGamesCounterFavoritesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: SubGamesCounterFavoritesBinding by lazy(LazyThreadSafetyMode.NONE) {
        SubGamesCounterFavoritesBinding.inflate(LayoutInflater.from(context), this, true)
    }

    var count: Int = 0
        set(value) {
            field = value

            val count = if (value > 0) true else false
            binding.counterTv.isVisible = count
            // Counts above 99 are capped, so 150 shows "+99" and 7 shows "+7"; zero or less hides
            // the badge rather than labelling it.
            binding.counterTv.text = if (value > 99) "+99" else "+$value"
        }

    /**
     * The listener is attached to the inner text view, not to this view. Each tap flips isSelected
     * before calling it, so the listener sees the new state.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.counterTv.setOnClickListener {
            isSelected = !isSelected
            listener?.onClick(it)
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        binding.counterTv.isSelected = selected

        @ColorInt val textColor = if (selected) {
            ColorResolver.getColor(context, R.color.white)
        } else {
            ColorResolver.getAttrColor(context, R.attr.textColorPrimary)
        }
        binding.counterTv.setTextColor(textColor)
    }
}
