/*
 * A ball view that inflates its binding layout on first access and passes the image drawable and
 * transparency through to the inner image view.
 */
package com.melvorix.onexgames.features.getbonus.views.simple

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.BallBinding

class Ball @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Set by the owner. The field widget uses it both as the ball's position in its list and as
     * the selection id.
     */
    var number = 0

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        BallBinding.inflate(LayoutInflater.from(context), this, true)
    }

    var imageResource: Int
        get() = 0
        set(value) {
            binding.image.setImageResource(value)
        }

    var imageAlpha: Float
        get() = binding.image.alpha
        set(value) {
            binding.image.alpha = value
        }

}
