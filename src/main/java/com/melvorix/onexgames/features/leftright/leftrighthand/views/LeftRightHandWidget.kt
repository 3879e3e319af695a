/*
 * Shows a hand that opens and closes by crossfading two images, with an optional coin above it
 * that flips while the hand is open. open() and close() check the opened flag first, so a repeat
 * call in the same state does nothing. Both send the hand change through switchHand, which runs an
 * 800 ms crossfade and attaches the caller's listener. One endless flip animator is created once
 * and shared by open, close and state restore. onMeasure fixes a 1.35:1 box and sizes the children
 * from it, and onLayout then centres the coin at the top and pins the hand container to the
 * bottom.
 */
package com.melvorix.onexgames.features.leftright.leftrighthand.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnticipateInterpolator
import android.widget.ImageView

import com.melvorix.ui_core.utils.animation.AnimatorHelper

import databinding.LeftRightHandWidgetBinding

class LeftRightHandWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Read and set by open() and close(), and read by onRestoreInstanceState to choose which hand
     * image is visible.
     */
    private var opened = false
    /**
     * Records whether the last open() showed the coin, so onRestoreInstanceState knows whether to
     * restart the flip.
     */
    private var coinShown = false

    /**
     * The property initializers below read the binding, so inflation into this view happens during
     * construction rather than on first use.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        LeftRightHandWidgetBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Width-to-height ratios that onMeasure uses to turn a child's width into its height. The
     * image views must already hold drawables when the widget is built.
     */
    private val coinAspect = binding.ivCoin.drawable.intrinsicWidth.toFloat() / binding.ivCoin.drawable.intrinsicHeight
    private val handAspect = binding.ivOpened.drawable.intrinsicWidth.toFloat() / binding.ivClosed.drawable.intrinsicHeight

    /**
     * Flips the coin by scaling X from 1 to -1 and back forever, 600 ms each way. close() stops it
     * only at a repeat boundary.
     */
    private val coinAnimator: ObjectAnimator

    init {
        binding.ivOpened.visibility = View.INVISIBLE
        binding.ivCoin.visibility = View.INVISIBLE

        coinAnimator = ObjectAnimator.ofFloat(binding.ivCoin, SCALE_X, 1f, -1f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 600
            interpolator = AccelerateDecelerateInterpolator()
        }

    }

    /**
     * With withCoin, crossfades to the closed hand and, if the coin is showing, waits for the
     * flip's next repeat, then shrinks the coin to nothing. Without withCoin, the views jump to
     * the closed state, the flip is cancelled, and listener is never attached.
     */
    fun close(withCoin: Boolean, listener: Animator.AnimatorListener?) {
        if (!opened) {
            return
        }
        opened = false

        if (withCoin) {
            switchHand(false, listener)

            if (binding.ivCoin.visibility == View.VISIBLE) {
                // Let the coin finish its current flip, then shrink it away
                coinAnimator.addListener(object : AnimatorListenerAdapter() {
                    // A repeat fires when scaleX reaches 1 or -1, so the shrink starts from a flat
                    // face. Removing this listener stops it from firing again on later runs of the
                    // shared animator.
                    override fun onAnimationRepeat(animation: Animator) {
                        animation.cancel()
                        animation.removeListener(this)

                        AnimatorSet().apply {
                            // X starts from the current scale, which may be -1, while Y always
                            // starts from 1. The end callback restores both scales so a later
                            // open() shows a full-size coin.
                            val animX = ObjectAnimator.ofFloat(binding.ivCoin, View.SCALE_X, binding.ivCoin.scaleX, 0f)
                            val animY = ObjectAnimator.ofFloat(binding.ivCoin, View.SCALE_Y, 1f, 0f)

                            play(animX).with(animY)
                            addListener(
                                AnimatorHelper(onEnd = {
                                    binding.ivCoin.visibility = View.INVISIBLE
                                    binding.ivCoin.scaleX = 1f
                                    binding.ivCoin.scaleY = 1f
                                }))
                            interpolator = AnticipateInterpolator()

                            start()
                        }
                    }
                })
            }
        } else {
            binding.ivOpened.visibility = View.INVISIBLE
            binding.ivClosed.visibility = View.VISIBLE
            binding.ivCoin.visibility = View.INVISIBLE

            coinAnimator.cancel()
        }
    }

    fun isOpened(): Boolean {
        return opened
    }

    /**
     * Returns an animator that has not been started. Each child runs once forward and once in
     * reverse. With a measured width of 300, the container slides to -600 while fading out over
     * 500 ms, then comes back and fades in over another 500 ms.
     */
    fun createMoveAnimator(): Animator {
        val moveAnimator = ObjectAnimator.ofFloat(binding.handContainer, TRANSLATION_X, 0f, -binding.handContainer.measuredWidth * 2f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = 1
        }

        val alphaAnimator = ObjectAnimator.ofFloat(binding.handContainer, View.ALPHA, 1f, 0f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = 1
        }

        return AnimatorSet().apply {
            play(moveAnimator).with(alphaAnimator)
            interpolator = AccelerateDecelerateInterpolator()
            duration = 500
        }

    }

    /**
     * Sets both flags before any animation starts. With withCoin, the coin fades in and rises into
     * place over 800 ms while the endless flip runs alongside.
     */
    fun open(withCoin: Boolean, listener: Animator.AnimatorListener?) {
        if (opened) {
            return
        }

        opened = true
        coinShown = withCoin

        switchHand(true, listener)

        if (withCoin) {
            binding.ivCoin.visibility = View.VISIBLE

            AnimatorSet().apply {
                play(ObjectAnimator.ofFloat(binding.ivCoin, View.ALPHA, 0f, 1f))
                    .with(ObjectAnimator.ofFloat(binding.ivCoin, View.TRANSLATION_Y, (measuredHeight - binding.ivCoin.measuredHeight).toFloat(), 0f))
                duration = 800

                start()
            }

            coinAnimator.start()
        }
    }

    /**
     * Both images are made visible so they can overlap during the crossfade. At the end, from is
     * hidden and its alpha reset to 1, leaving only to on screen. The caller's listener is added
     * after the internal end handler.
     */
    fun switchHand(opening: Boolean, listener: Animator.AnimatorListener?) {
        val (from, to) = if (opening) binding.ivClosed to binding.ivOpened else binding.ivOpened to binding.ivClosed

        binding.ivOpened.visibility = View.VISIBLE
        binding.ivClosed.visibility = View.VISIBLE

        ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener { crossfade(from, to, it) }
            addListener(
                AnimatorHelper(onEnd = {
                    from.alpha = 1f
                    from.visibility = View.INVISIBLE
                }))
            listener?.let(this::addListener)

            duration = 800

            start()
        }
    }

    /**
     * Coordinates are relative to this view's own size. For a width of 540 and a coin width of
     * 135, the coin spans 202 to 337 at the top.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        binding.ivCoin.layout(
            (r - l - binding.ivCoin.measuredWidth) / 2,
            0,
            (r - l + binding.ivCoin.measuredWidth) / 2,
            binding.ivCoin.measuredHeight
        )

        binding.handContainer.layout(
            0,
            b - t - binding.handContainer.measuredHeight,
            binding.handContainer.measuredWidth,
            b - t
        )
    }

    /**
     * Only the sizes of the specs are read, not their modes. With 540 wide and 300 high available,
     * the 1.35:1 height would be 400, which is over 300, so the result is 405 × 300.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Fit a 1.35:1 box into the available space
        var width = MeasureSpec.getSize(widthMeasureSpec)
        val minHeight = (width / 1.35f).toInt()
        val maxHeight = MeasureSpec.getSize(heightMeasureSpec)

        val height = if (minHeight > maxHeight) {
            width = (maxHeight * 1.35f).toInt()
            maxHeight
        } else {
            minHeight
        }

        setMeasuredDimension(width, height)

        // The hand container takes the full width, and its height comes from the hand ratio.
        binding.handContainer.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec((width / handAspect).toInt(), MeasureSpec.EXACTLY)
        )

        // The coin is a quarter of the width, and its height comes from the coin's ratio.
        binding.ivCoin.measure(
            MeasureSpec.makeMeasureSpec((width * 0.25f).toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(((width * 0.25f).toInt() / coinAspect).toInt(), MeasureSpec.EXACTLY)
        )
    }

    /**
     * Visibility is rebuilt from the two flags, and the flip restarts only when the hand is open
     * and the coin was shown.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        super.onRestoreInstanceState(state)

        binding.ivClosed.visibility = if (opened) View.INVISIBLE else View.VISIBLE
        binding.ivOpened.visibility = if (opened) View.VISIBLE else View.INVISIBLE

        if (opened && coinShown) {
            binding.ivCoin.visibility = View.VISIBLE
            coinAnimator.start()
        }
    }

    companion object {
        /**
         * The animated value goes from 1 to 0, so from fades out as to fades in, and their alphas
         * always add up to 1.
         */
        private fun crossfade(from: ImageView, to: ImageView, animation: ValueAnimator) {
            val x = animation.animatedValue as Float

            from.alpha = x
            to.alpha = 1f - x
        }
    }
}
