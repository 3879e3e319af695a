/*
 * Counts a millisecond value toward zero, or upward, in one-second steps during composition and
 * passes the current value to a composable slot on each recomposition. A LaunchedEffect keyed on
 * that value re-runs after every change, so each tick schedules the next one, and reaching zero
 * calls the finish callback.
 */
package org.melvorix.cyber.game.core.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

private val oneSecond: Duration = 1.seconds

@Composable
fun CountDownTimer(
    timeMillis: Long,
    onTimerFinish: () -> Unit = {},
    timeMultiplier: Duration = oneSecond,
    increment: Boolean = false,
    onTimerRunning: @Composable (Long) -> Unit,
) {
    val countDownBaseTime = remember(timeMillis) {
        mutableLongStateOf(System.currentTimeMillis().milliseconds.inWholeMilliseconds)
    }
    val countDownLastTime = rememberSaveable(timeMillis) {
        mutableLongStateOf(timeMillis)
    }
    val milliSecondsEnd = rememberSaveable(timeMillis) {
        mutableLongStateOf(
            timeMillis + countDownBaseTime.longValue
        )
    }

    // A new start time moves the end point relative to the base time.
    if (countDownLastTime.longValue != timeMillis) {
        countDownLastTime.longValue = timeMillis
        milliSecondsEnd.longValue = timeMillis + countDownBaseTime.longValue
    }

    // This starts equal to timeMillis, because the end point is timeMillis plus the same base
    // time.
    val secondsLeft = remember(timeMillis) {
        mutableLongStateOf(milliSecondsEnd.longValue.minus(countDownBaseTime.longValue))
    }

    // Each write to the value cancels and relaunches this effect, which forms the tick loop. For
    // example, 2500 with the default step goes 2500, 1500, 500, -500, is clamped to 0, and the
    // next run calls onTimerFinish.
    LaunchedEffect(secondsLeft.longValue) {
        if (secondsLeft.longValue < 0L) {
            secondsLeft.longValue = 0L
        } else if (secondsLeft.longValue == 0L) {
            onTimerFinish()
        } else {
            // The wait is always one second, while timeMultiplier only sets how many milliseconds
            // each tick adds or removes.
            delay(oneSecond)
            if (increment) {
                secondsLeft.longValue += timeMultiplier.inWholeMilliseconds
            } else {
                secondsLeft.longValue -= timeMultiplier.inWholeMilliseconds
            }
        }

    }

    onTimerRunning(secondsLeft.longValue)
}
