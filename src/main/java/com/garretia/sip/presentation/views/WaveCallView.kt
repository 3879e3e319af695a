/*
 * Draws stroked circles that grow and fade on repeating, staggered animations, optionally behind a
 * centered image. Styling is read from attributes in init and kept both in fields and in the paint
 * shared by every Ripple. The first onMeasure with a nonzero size adds the image and builds all
 * ripple views and animators once, guarded by measured. After that, start and stop only run or end
 * the shared AnimatorSet.
 */
package com.garretia.sip.presentation.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.melvorix.ui_core.utils.animation.AnimatorHelper
import com.melvorix.ui_core.utils.attribute_utils.AttributeLoader
import androidx.core.content.ContextCompat
import ma.R
import kotlin.math.min

class WaveCallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private val animatorSet: AnimatorSet by lazy {
        // Use AnimatorSet to bring all ripple animations together
        AnimatorSet()
    }
    private val ripples: ArrayList<Ripple> = ArrayList()
    private val image: ImageView by lazy {
        val image = ImageView(context)
        image.id = R.id.wave_image
        return@lazy image
    }
    private val paint: Paint = Paint()
    /**
     * Defaults used without attributes: 6 ripples over a 3000 ms cycle, each growing to twice its
     * size.
     */
    private var rippleAmount = 6
    private var duration = 3 * 1000
    private var color = ContextCompat.getColor(context, R.color.blue)
    private var radius = resources.getDimension(R.dimen.space_64)
    private var strokeWidth = resources.getDimension(R.dimen.space_2)
    private var scale = 2f
    private var hasImage = false
    private var measured = false


    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.color = color
        paint.strokeWidth = strokeWidth

        attrs?.let {
            AttributeLoader(context, it, R.styleable.WaveCallView).use { loader ->
                loader.getResourceId(R.styleable.WaveCallView_wc_drawable) { drawable ->
                    if (drawable > 0) {
                        hasImage = true
                        image.setImageDrawable(ContextCompat.getDrawable(context, drawable))
                    }
                }
                    .getColor(
                        R.styleable.WaveCallView_wc_color,
                        ContextCompat.getColor(context, R.color.blue)
                    ) {
                        color = it
                        paint.color = color
                    }
                    .getDimension(
                        R.styleable.WaveCallView_wc_strokeWidth,
                        resources.getDimension(R.dimen.space_2)
                    ) {
                        strokeWidth = it
                        paint.strokeWidth = strokeWidth
                    }
                    .getDimension(
                        R.styleable.WaveCallView_wc_radius,
                        resources.getDimension(R.dimen.space_64)
                    ) {
                        radius = it
                    }
                    .getInt(R.styleable.WaveCallView_wc_duration, 3) {
                        // The attribute is in whole seconds, so a value of 4 gives 4000 ms.
                        duration = it * 1000
                    }
                    .getInt(R.styleable.WaveCallView_wc_rippleAmount, 6) {
                        rippleAmount = it
                    }
                    .getFloat(R.styleable.WaveCallView_wc_scale, 2f) {
                        scale = it
                    }
            }
        }
    }

    fun configureAnimator(
        animator: ObjectAnimator,
        startDelay: Long,
        duration: Long
    ): ObjectAnimator {
        // Every animator repeats forever from its start values, so the ripples loop until stop.
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.repeatMode = ObjectAnimator.RESTART
        animator.startDelay = startDelay
        animator.duration = duration
        return animator
    }

    fun addImageView() {
        // The image takes 30% of the shorter side; for example, 200×300 px gives 60 px.
        val size = (min(measuredWidth, measuredHeight) * .3).toInt()
        image.alpha = 0.5f
        val params = LayoutParams(size, computeImageHeight(size), Gravity.CENTER)
        addView(image, params)

        // This replaces any wc_radius value, so the ripples start at the image's edge: a size of
        // 60 px gives radius 30.
        radius = (size / 2).toFloat()
    }

    /**
     * Keeps the drawable's aspect ratio: an intrinsic 48×24 drawable at width 60 gives height 30.
     * It is called only when hasImage is true, so image.drawable was set in init.
     */
    fun computeImageHeight(width: Int): Int {
        return (image.drawable.intrinsicHeight.toFloat() /
                image.drawable.intrinsicWidth *
                width).toInt()
    }

    fun initAnimations() {
        // Integer division: 3000 ms over 6 ripples gives 500 ms, and totalDuration is 3000.
        // rippleAmount must be nonzero, or this division throws.
        val delay = duration / rippleAmount
        val totalDuration: Long = (rippleAmount * delay).toLong()
        val animators = ArrayList<Animator>()
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        for (i in 0 until rippleAmount) {
            // Create ripple instance & set up its layout params
            // Layout params are used for centering the ripple in its flat parent
            val ripple = Ripple(context)
            // Each ripple view fits the circle plus its stroke on both sides; for example, radius
            // 30 and stroke 4 give 68 px.
            val rippleParams = LayoutParams(
                ((radius + strokeWidth) * 2).toInt(),
                ((radius + strokeWidth) * 2).toInt(),
                Gravity.CENTER
            )
            addView(ripple, rippleParams)
            ripples.add(ripple)

            // Customize ripple animation properties to achieve multiple ripple effect
            val delayInMillis = i.toLong() * delay
            val scaleXAnimator: ObjectAnimator =
                ObjectAnimator.ofFloat(ripple, View.SCALE_X, 1.0f, scale)
            // Ripples are created INVISIBLE, and this callback on the X-scale animator is what
            // makes each one visible.
            scaleXAnimator.addListener(AnimatorHelper({
                ripple.visibility = View.VISIBLE
            }))
            animators.add(configureAnimator(scaleXAnimator, delayInMillis, totalDuration))
            val scaleYAnimator: ObjectAnimator =
                ObjectAnimator.ofFloat(ripple, View.SCALE_Y, 1.0f, scale)
            animators.add(configureAnimator(scaleYAnimator, delayInMillis, totalDuration))
            // Alpha rises to 0.5 and back to 0 in each cycle, so a circle has faded out by the
            // time it reaches full scale.
            val alphaAnimator = ObjectAnimator.ofFloat(ripple, "Alpha", 0.0f, 0.5f, 0.0f)
            animators.add(configureAnimator(alphaAnimator, delayInMillis, totalDuration))
        }
        animatorSet.playTogether(animators)

    }

    fun start() {
        // Prevents restarting a set that is already running. The set holds animators only after
        // the first sized onMeasure has called initAnimations.
        if (!animatorSet.isRunning && !animatorSet.isStarted) {
            animatorSet.start()
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Waits for a nonzero size because the image and ripple sizes depend on it; measured stops
        // later passes from adding the views again.
        if (measuredWidth != 0 && measuredHeight != 0 && !measured) {
            measured = true

            if (hasImage) {
                addImageView()
            }

            initAnimations()
        }
    }

    fun stop() {
        // end() moves the animators to their end values rather than leaving them mid-frame.
        if (animatorSet.isRunning && animatorSet.isStarted) {
            animatorSet.end()
        }
    }

    inner class Ripple(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) :
        View(context, attrs, defStyle) {
        init {
            visibility = INVISIBLE
        }

        override fun onDraw(canvas: Canvas) {
            val side = min(width, height)
            val cx = (side / 2).toFloat()
            val cy = (side / 2).toFloat()
            // Subtracting the stroke keeps the circle inside the view: with side 68 and stroke 4,
            // cx is 34 and the radius is 30, so the centered stroke reaches only to 32.
            val totalRadius = cx - strokeWidth
            canvas.drawCircle(cx, cy, totalRadius, paint)
        }
    }

    companion object
}
