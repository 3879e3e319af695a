/*
 * Shows one numbered circle that swaps its number for a success or error icon according to state.
 * Setting number writes the digit and makes the view visible. Setting state recolors the circle's
 * background and switches between the text and the image.
 */
package org.melvorix.registration.registration.ui.registration

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import databinding.FieldIndicatorBinding

import org.melvorix.ui_common.utils.setDrawableBackgroundColor
import org.melvorix.ui_common.utils.setDrawableBackgroundColorRes
import org.melvorix.ui_common.utils.setVisible

import org.melvorix.registration.R

import colors.ColorResolver

class FieldIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: FieldIndicatorBinding =
        FieldIndicatorBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Any assignment, including 0, shows the view again even if it was hidden.
     */
    var number: Int = 0
        set(value) {
            field = value
            binding.textView.text = value.toString()
            visibility = View.VISIBLE
        }

    /**
     * The initial EMPTY does not run this setter, so text color and image visibility stay as the
     * layout defines them until state is first assigned. SUCCESS and ERROR leave the text color
     * unchanged, because they hide the text.
     */
    var state: FieldState = FieldState.EMPTY
        set(value) {
            field = value
            when (value) {
                FieldState.SUCCESS -> {
                    binding.indicator.background.setDrawableBackgroundColor(context, R.attr.background)
                    binding.imageView.setImageResource(R.drawable.ic_registration_state_success)
                    binding.textView.setVisible(false)
                    binding.imageView.setVisible(true)
                }
                FieldState.ERROR -> {
                    binding.indicator.background.setDrawableBackgroundColorRes(context, R.color.red_soft)
                    binding.imageView.setImageResource(R.drawable.ic_registration_state_error)
                    binding.textView.setVisible(false)
                    binding.imageView.setVisible(true)
                }
                FieldState.SELECTED -> {
                    binding.indicator.background.setDrawableBackgroundColor(context, R.attr.primaryColor)
                    binding.textView.setTextColor(ColorResolver.getAttrColor(context, R.attr.contentBackground))
                    binding.imageView.setVisible(false)
                    binding.textView.setVisible(true)
                }
                FieldState.EMPTY -> {
                    binding.indicator.background.setDrawableBackgroundColor(context, R.attr.background)
                    binding.textView.setTextColor(ColorResolver.getAttrColor(context, R.attr.textColorSecondary))
                    binding.imageView.setVisible(false)
                    binding.textView.setVisible(true)
                }
            }
        }

    /**
     * Sets the background directly because the initial state value does not go through the state
     * setter.
     */
    init {
        binding.indicator.background.setDrawableBackgroundColor(context, R.attr.background)
    }

    companion object {
        enum class FieldState {
            SUCCESS, ERROR, SELECTED, EMPTY
        }
    }
}
