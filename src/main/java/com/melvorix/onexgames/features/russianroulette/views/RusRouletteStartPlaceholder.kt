/*
 * Draws two copies of one revolver image crossed at -45° and 45° about the view's centre, the
 * first flipped horizontally. On show they slide in from opposite sides while spinning into place,
 * and on hide they slide and spin back out, with the view's alpha fading in or out alongside.
 * onMeasure sizes both revolvers and sets their horizontal offsets, so it must run before drawing.
 * It must also run before startAnimation, because the slide distance is read from the size when
 * the animator is built. The animators only write fields on each Revolver, and a separate
 * ValueAnimator invalidates the view every frame so onDraw picks the changes up.
 */
package com.melvorix.onexgames.features.russianroulette.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.annotation.Keep
import androidx.appcompat.content.res.AppCompatResources
import com.melvorix.onexgames.R
import kotlin.math.min
import kotlin.math.sqrt
import org.melvorix.ui_common.utils.AndroidUtilities

class RusRouletteStartPlaceholder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Holds one revolver's transform: a fixed base rotation and offset set once by the outer view,
     * plus rotation and translation that ObjectAnimator writes by reflection through setRotation
     * and setTranslationX.
     */
    inner class Revolver(private val drawable: Drawable) {

        private var baseOffset = 0f
        private var baseRotation = 0f
        private var animatedRotation = 0f
        private var animatedTranslation = 0f
        private var mirrored = false

        /**
         * Drawable size in pixels, set from onMeasure; inside this class these hide the outer
         * View's width and height, so draw reaches the view's size through the qualified this.
         */
        private var width = 0
        private var height = 0

        // Called by ObjectAnimator through the "rotation" property.
        @Suppress("unused")
        @Keep
        fun setRotation(value: Float) {
            // Only stored; the redraw comes from the ValueAnimator in startAnimation calling
            // invalidate.
            animatedRotation = value
        }

        // Called by ObjectAnimator through the "translationX" property.
        @Suppress("unused")
        @Keep
        fun setTranslationX(value: Float) {
            animatedTranslation = value
        }

        /**
         * Show spins from ±220° back to the base angle, and hide spins away from it; mirrored
         * negates the angle so the two revolvers turn opposite ways, e.g. the mirrored one shows
         * from -45 + -220 = -265° to -45°.
         */
        fun createRotationAnimator(isShow: Boolean): Animator {
            val maxRotation = if (mirrored) -220f else 220f
            return ObjectAnimator
                .ofFloat(
                    this,
                    "rotation",
                    if (isShow) maxRotation else 0f,
                    if (isShow) 0f else maxRotation
                )
                .apply {
                    interpolator =
                        if (isShow) {
                            showInterpolator
                        } else {
                            hideInterpolator
                        }
                }
        }

        fun createTranslationAnimator(isShow: Boolean): Animator {
            // Uses the size at call time: with width 600 px the revolver starts 900 px to the
            // right, or 900 px to the left when mirrored; before measurement width is 0 and there
            // is no slide.
            val maxTranslation = (if (mirrored) -1f else 1f) * width * 1.5f
            return ObjectAnimator
                .ofFloat(
                    this,
                    "translationX",
                    if (isShow) maxTranslation else 0f,
                    if (isShow) 0f else maxTranslation
                )
                .apply {
                    interpolator =
                        if (isShow) {
                            showInterpolator
                        } else {
                            hideInterpolator
                        }
                }
        }

        fun draw(canvas: Canvas) {
            val centerX = this@RusRouletteStartPlaceholder.width / 2
            val centerY = this@RusRouletteStartPlaceholder.height / 2

            // save/restore keeps one revolver's transforms from reaching the next; because
            // translate is issued first, the slide stays along the screen's x axis while rotation
            // and mirroring turn the image about the view's centre.
            canvas.save()
            canvas.translate(baseOffset + animatedTranslation, 0f)
            canvas.rotate(baseRotation + animatedRotation, centerX.toFloat(), centerY.toFloat())
            // Both revolvers share one Drawable, so bounds are set again on every draw, centred on
            // the view.
            drawable.setBounds(
                centerX - width / 2,
                centerY - height / 2,
                centerX + width / 2,
                centerY + height / 2
            )
            // The flip takes effect before the rotation, so the mirrored revolver at -45° is the
            // reflection of the other at 45°.
            if (mirrored) {
                canvas.scale(-1f, 1f, centerX.toFloat(), centerY.toFloat())
            }
            drawable.draw(canvas)
            canvas.restore()
        }

        fun setMirrored(mirrored: Boolean) {
            this.mirrored = mirrored
        }

        fun setBaseRotation(baseRotation: Float) {
            this.baseRotation = baseRotation
        }

        fun setSize(width: Int, height: Int) {
            this.width = width
            this.height = height
        }

        fun setBaseOffset(baseOffset: Float) {
            this.baseOffset = baseOffset
        }

    }

    /**
     * Upper limit for a revolver's width before the height fit in onMeasure.
     */
    private val baseSize = AndroidUtilities.dp(context, 300f)

    private val revolvers: Array<Revolver>

    private val aspectRatio: Float

    private val showInterpolator = AccelerateInterpolator()
    private val hideInterpolator = AccelerateInterpolator()

    init {
        // The !! makes construction throw if the drawable cannot be loaded; aspectRatio is height
        // over width and keeps the drawable's proportions in onMeasure.
        val drawable = AppCompatResources.getDrawable(context, R.drawable.rus_roulette_revolver)!!
        aspectRatio = drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth.toFloat()
        revolvers = arrayOf(
            Revolver(drawable),
            Revolver(drawable)
        )
        revolvers[0].setBaseRotation(-45f)
        revolvers[1].setBaseRotation(45f)
        revolvers[0].setMirrored(true)
    }

    /**
     * Plays every animator at once through one builder; the ValueAnimator exists only to
     * invalidate the view each frame, since the view cannot see the revolver fields change, and
     * the listener gets the callbacks of the whole set.
     */
    fun startAnimation(isShow: Boolean, listener: Animator.AnimatorListener?) {
        val animatorSet = AnimatorSet()
        val animation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { invalidate() }
            setTarget(this@RusRouletteStartPlaceholder)
            duration = 800L
        }
        val builder = animatorSet.play(animation)
        builder.with(
            ObjectAnimator.ofFloat(
                this,
                View.ALPHA,
                if (isShow) 0f else 1f,
                if (isShow) 1f else 0f
            ).apply {
                duration = 1000L
                if (!isShow) {
                    startDelay = -200L
                }
            }
        )
        // Each revolver adds a slide and a spin of 800 ms to the same builder, so all four run
        // together.
        for (revolver in revolvers) {
            builder.with(
                revolver.createTranslationAnimator(isShow).apply { duration = 800L }
            ).with(
                revolver.createRotationAnimator(isShow).apply { duration = 800L }
            )
        }
        if (listener != null) {
            animatorSet.addListener(listener)
        }
        animatorSet.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Revolver 1 is drawn first, so the mirrored revolver 0 ends up on top where they cross.
        revolvers[1].draw(canvas)
        revolvers[0].draw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The fit below needs bounded sizes, so a parent that measures with UNSPECIFIED makes this
        // throw.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ||
            MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
        ) {
            throw IllegalArgumentException()
        }
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec)
        )
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        val maxHeight = MeasureSpec.getSize(heightMeasureSpec)

        // Example: w = 900, maxHeight = 700, aspectRatio 0.5 gives h = 450 and diag = 1006; k =
        // 0.696 scales this to 626 × 313. The diagonal bounds the image's extent at any rotation.
        var w = min(baseSize, maxWidth)
        var h = (w * aspectRatio).toInt()
        val diag = sqrt((w * w + h * h).toDouble()).toInt()

        // Shrink the revolvers so that their diagonal fits into the available height.
        if (diag > maxHeight) {
            val k = maxHeight.toFloat() / diag
            w = (w * k).toInt()
            h = (h * k).toInt()
            if (h > maxHeight) {
                h = maxHeight
                w = (maxHeight.toFloat() / aspectRatio).toInt()
            }
        }

        revolvers[0].setSize(w, h)
        revolvers[1].setSize(w, h)
        // Pushes revolver 0 left and revolver 1 right by a fifteenth of the width, e.g. -41 and 41
        // px for w = 626 (Int division truncates).
        revolvers[0].setBaseOffset((-w / 15).toFloat())
        revolvers[1].setBaseOffset((w / 15).toFloat())
    }

    companion object {
    }
}
