/*
 * A custom view that draws a wheel bitmap rotated by an angle, and asks a WheelEngine for the next
 * angle on every draw. onDraw keeps calling invalidate while the engine reports spinning, which
 * drives the animation frame by frame. The engine exists only after setOnStopListener, so start,
 * spinTo and stop do nothing until then. setCoefs builds the bitmap from measuredWidth, so it
 * needs a measured view. spinTo maps a coefficient to one of its sectors and passes that sector's
 * index and angular size to the engine.
 */
package com.melvorix.onexgames.features.moneywheel.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import java.util.LinkedList
import java.util.Random
import wheel.MoneyWheelBitmapFactory
import wheel.OnStopListener

class MoneyWheel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private var rotation: Float = 0f
    private var wheelEngine: WheelEngine? = null
    private var wheelBitmap: Bitmap? = null
    private val random = Random()

    private var coefs: List<Int> = emptyList()

    /**
     * Gathers every position holding coef and picks one at random, so repeated coefficients land
     * on different sectors. The coef must be present, because Random.nextInt(0) throws.
     */
    private fun randomIndexOf(coef: Int): Int {
        val list = LinkedList<Int>()
        repeat(coefs.size) { i ->
            if (coefs[i] == coef) {
                list.add(i)
            }
        }
        return list[random.nextInt(list.size)]
    }

    fun stop() {
        wheelEngine?.stop()
        invalidate()
    }

    /**
     * Restores the angle saved by saveState so the wheel redraws at the same position after
     * recreation, falling back to 0 when the key is absent.
     */
    fun restoreState(state: Bundle) {
        rotation = state.getFloat(CURRENT_ROTATION, 0f)
        invalidate()
    }

    fun saveState(state: Bundle) {
        state.putFloat(CURRENT_ROTATION, rotation)
    }

    fun start() {
        wheelEngine?.startSpin()
        invalidate()
    }

    fun spinTo(coef: Int) {
        if (coefs.isEmpty()) return
        val index = randomIndexOf(coef)
        // The sector size in degrees is 360 divided by the sector count; for example, 8
        // coefficients give 45 degrees per sector.
        wheelEngine?.stopAt(index, 360 / coefs.size.toFloat())
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        wheelEngine?.let { wheelEngine ->
            rotation = wheelEngine.nextAngle(rotation)
        }

        // The pivot is half of measuredWidth on both axes.
        canvas.rotate(rotation, (measuredWidth / 2).toFloat(), (measuredWidth / 2).toFloat())
        wheelBitmap?.let {
            canvas.drawBitmap(it, 0f, 0f, null)
        }

        wheelEngine?.let { wheelEngine ->
            if (wheelEngine.isSpinning) {
                invalidate()
            }
        }
    }

    fun setCoefs(coefs: List<Int>) {
        this.coefs = coefs
        wheelBitmap = MoneyWheelBitmapFactory.create(context, measuredWidth, coefs)
        invalidate()
    }

    fun setOnStopListener(onStopListener: OnStopListener) {
        wheelEngine = WheelEngine(onStopListener)
    }

    companion object {
        private const val CURRENT_ROTATION = "CurrentRotation"
    }
}
