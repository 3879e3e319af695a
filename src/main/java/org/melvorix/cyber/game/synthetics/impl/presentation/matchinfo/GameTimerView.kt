/*
 * Counts down a game's time on screen. `setTime` only stores the remaining time. `startTimer`
 * draws it and, if it is above zero, posts `tick` for one second later. Each `tick` subtracts a
 * second, clamps at zero, redraws and posts itself again until zero. `startTimer` removes any
 * pending tick first, so only one chain runs; detaching from the window stops the chain.
 */
package org.melvorix.cyber.game.synthetics.impl.presentation.matchinfo

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import java.util.concurrent.TimeUnit

/** Counts a game's time down to zero in minutes and seconds, one step a second while shown. */
class GameTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var leftMillis = 0L
    private var hideOnFinish = false

    private val tick = object : Runnable {
        override fun run() {
            leftMillis = (leftMillis - STEP_MILLIS).coerceAtLeast(0L)
            showTime()
            if (leftMillis > 0L) postDelayed(this, STEP_MILLIS)
        }
    }

    fun setTime(millis: Long) {
        leftMillis = millis.coerceAtLeast(0L)
    }

    fun startTimer(hideOnFinish: Boolean) {
        this.hideOnFinish = hideOnFinish
        removeCallbacks(tick)
        showTime()
        if (leftMillis > 0L) postDelayed(tick, STEP_MILLIS)
    }

    private fun showTime() {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(leftMillis)
        // For example, 125000 ms gives 2 minutes and 125 % 60 = 5 seconds, shown as "02:05".
        // Minutes are not capped: 3700000 ms shows as "61:40".
        val seconds = TimeUnit.MILLISECONDS.toSeconds(leftMillis) % 60
        text = "%02d:%02d".format(minutes, seconds)
        if (leftMillis == 0L && hideOnFinish) isVisible = false
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }

    private companion object {
        const val STEP_MILLIS = 1000L
    }
}
