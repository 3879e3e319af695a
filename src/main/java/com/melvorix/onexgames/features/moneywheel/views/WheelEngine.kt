/*
 * A frame-driven state machine that returns the wheel's next angle each time nextAngle is called.
 * ACCELERATE eases the speed up to 6 degrees per frame over 300 frames, and RUN holds that speed.
 * A stop request during RUN switches to PREPARE, which waits until the wheel is within one frame
 * of its target, and DECELERATE then slows it for 100 frames, calls the listener and returns to
 * STOP. A stop requested during any other spinning state is stored and replayed on the next RUN
 * frame.
 */
package com.melvorix.onexgames.features.moneywheel.views

import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import kotlin.math.abs
import wheel.OnStopListener

class WheelEngine(private val listener: OnStopListener) {

    private enum class State {
        STOP,
        ACCELERATE,
        RUN,
        PREPARE,
        DECELERATE
    }

    private var state: State = State.STOP

    private var speed = 0f
    private var deceleration = 0f
    private var targetAngle = 0f

    private val interpolator = FastOutSlowInInterpolator()

    private var stepCount = 0

    private var hasPendingStop = false
    private var pendingIndex = 0
    private var pendingDuration = 0f

    /**
     * Picks a new deceleration d' so that 100·speed − d'·100²/2 equals b, where b is the planned
     * distance corrected by the angular offset a minus 3. For example, at speed 6 with d 0.06 and
     * a equal to 3, b is 300 and d' stays 0.06.
     */
    private fun recalcDeceleration(angle: Float) {
        val a = 360 - angle % 360 - targetAngle % 360
        val b = speed * 100 - (deceleration * 100 * 100 / 2) + a - 3
        deceleration = 2 * speed / 100 - 2 * b / 100 / 100
    }

    fun nextAngle(angle: Float): Float {
        var newAngle = angle
        when (state) {
            State.STOP -> {

            }
            State.ACCELERATE -> {
                // stepCount/300 runs from 0 to 1, so the eased speed climbs from 0 to 6 degrees
                // per frame.
                speed = interpolator.getInterpolation(stepCount / 300f) * 6f
                stepCount++
                if (stepCount > 300) {
                    speed = 6f
                    state = State.RUN
                }
                newAngle += speed
            }
            State.RUN -> {
                if (hasPendingStop) {
                    hasPendingStop = false
                    stopAt(pendingIndex, pendingDuration)
                }

                speed = 6f
                newAngle += speed
            }
            State.PREPARE -> {
                // The threshold of 6 degrees equals one RUN frame, so the target is not stepped
                // over.
                val delta = abs(360 - angle % 360 - targetAngle % 360)
                if (delta <= 6f) {
                    recalcDeceleration(angle)
                    state = State.DECELERATE
                }
                newAngle += speed
            }
            State.DECELERATE -> {
                // With deceleration set to speed/100, the speed reaches about 0 after the 100
                // counted steps.
                speed -= deceleration
                stepCount++
                if (stepCount > 100) {
                    listener.stop()
                    state = State.STOP
                }
                newAngle += speed
            }
        }
        return newAngle
    }

    val isSpinning: Boolean
        get() = state != State.STOP

    fun startSpin() {
        state = State.ACCELERATE
        stepCount = 0
        speed = 0f
    }

    fun stopAt(index: Int, duration: Float) {
        // A stop request is ignored when idle, and is deferred while the wheel is not yet at
        // constant speed.
        if (state == State.STOP) return
        if (state != State.RUN) {
            setPendingStop(index, duration)
            return
        }
        stepCount = 0
        deceleration = speed / 100
        // The target is the braking distance plus the sector offset; for example, at speed 6 that
        // is 600 − 300, giving 300, and index 2 with 45 degrees adds 90, for a total of 390.
        targetAngle = 100 * speed - (deceleration * 100 * 100 / 2) + index * duration
        state = State.PREPARE
    }

    fun stop() {
        state = State.STOP
        hasPendingStop = false
        val spinning = isSpinning
    }

    private fun setPendingStop(index: Int, duration: Float) {
        hasPendingStop = true
        pendingIndex = index
        pendingDuration = duration
    }

    companion object
}
