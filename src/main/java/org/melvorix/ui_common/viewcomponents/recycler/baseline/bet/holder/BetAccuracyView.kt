/*
 * A centred vertical tile with a title and an optional extra line that can show a selected
 * drawable state. Layout settings are applied when the view is attached. The selection is kept in
 * its own flag, which feeds onCreateDrawableState instead of the view's built-in selected state.
 */
package org.melvorix.ui_common.viewcomponents.recycler.baseline.bet.holder

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import databinding.BetAccuracyViewBinding
import androidx.core.view.isVisible

class BetAccuracyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: BetAccuracyViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        BetAccuracyViewBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Orientation, gravity and title alignment are reapplied each time the view is attached to a
     * window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        gravity = Gravity.CENTER

        orientation = VERTICAL

        binding.tvTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
    }

    private var selected: Boolean = false

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so the selected state can be merged in without overflowing
        // the array.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (selected) {
            mergeDrawableStates(drawableState, SELECTED_STATE_SET)
        }
        return drawableState
    }

    fun setExtra(extra: String) {
        with(binding.tvExtra) {
            text = extra
            isVisible = extra.isNotEmpty()
        }
    }

    override fun setSelected(selected: Boolean) {
        this.selected = selected
        refreshDrawableState()
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    companion object {

        private val SELECTED_STATE_SET = intArrayOf(android.R.attr.state_selected)
    }

}
