/*
 * A single playing card view that shows a number over a back image ("shirt") chosen by its State,
 * and can cross-fade from the previous shirt to the new one. For the fade, the foreground image
 * takes the current shirt drawable before the shirt is replaced, then fades out over 600 ms to
 * reveal the new shirt.
 */
package com.melvorix.onexgames.features.sattamatka.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import databinding.SattaMatkaCardBinding
import res.DrawableResources

class SattaMatkaCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = SattaMatkaCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * -1 marks an empty card, so the number text is cleared instead of showing "-1".
     */
    var number: Int = -1
        set(value) {
            field = value
            binding.tvNumber.text = if (value == -1) "" else value.toString()
        }
    var currentState: State = State.UNSELECTED

    fun setCardState(
        cardState: State, withAnimation: Boolean = false,
        onAnimationEnd: () -> Unit = {}
    ) {
        if (withAnimation) {
            binding.ivForeground.alpha = 1f
            // This copy must happen before setImageResource below; otherwise the foreground would
            // fade out the new shirt instead of the old one.
            binding.ivForeground.setImageDrawable(binding.ivShirt.drawable)
            binding.ivForeground.isVisible = true
            binding.ivForeground.animate().setDuration(600L).alpha(0f).withEndAction {
                onAnimationEnd()
            }.start()
        }
        val resId = when (cardState) {
            State.UNSELECTED -> DrawableResources.satta_matka_shirt_5
            State.SELECTED -> DrawableResources.satta_matka_shirt_3
            State.SELECTED_ACTIVE -> DrawableResources.satta_matka_shirt_4
            State.DEFAULT -> DrawableResources.satta_matka_shirt_1
            State.DEFAULT_ACTIVE -> DrawableResources.satta_matka_shirt_2
        }
        binding.ivShirt.setImageResource(resId)
        // The state is recorded at once, even while an animation started above is still running.
        currentState = cardState
    }

    enum class State {
        UNSELECTED, SELECTED, SELECTED_ACTIVE, DEFAULT, DEFAULT_ACTIVE
    }
}
