/*
 * Shows a match clock with a status label from a MatchTimerUiModel. Live matches show minutes and
 * seconds, and pre-match shows an hours, minutes and seconds countdown. bindModel sets visibility,
 * gets the label from getStatusText and the live value from getTimerSeconds, and pads every field
 * with formatTwoDigits. isLive, timeSeconds, offsetSeconds and isBackward together pick the
 * branch.
 */
package org.melvorix.sportgame.impl.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import databinding.ViewMatchTimerBinding
import java.util.Locale
import kotlin.LazyThreadSafetyMode
import matchtimer.MatchTimerUiModel
import resources.Strings

class MatchTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewMatchTimerBinding by lazy(LazyThreadSafetyMode.NONE) {
        ViewMatchTimerBinding.inflate(LayoutInflater.from(context), this)
    }

    fun bindModel(model: MatchTimerUiModel): Unit = with(model) {
        // The view is hidden only when it is live and timeSeconds is 0. In that case neither when
        // branch runs, so the digit fields keep their previous text.
        this@MatchTimerView.isVisible = timeSeconds != 0L || !isLive
        binding.grHors.isVisible = !isLive
        binding.tvStatus.text = getStatusText(this)

        when {
            isLive && timeSeconds != 0L -> {
                binding.grHors.isVisible = false
                // Going forward, timeSeconds 100 plus offset 25 gives 125, shown as minutes 02 and
                // seconds 05.
                val timerSeconds = getTimerSeconds(model)
                val minutes = timerSeconds / 60
                val seconds = timerSeconds % 60
                binding.tvMinutes.text = minutes.formatTwoDigits()
                binding.tvSeconds.text = seconds.formatTwoDigits()
            }

            !isLive -> {
                // A negative offset means the start has passed, so it shows 00:00:00. For example,
                // an offset of 93784 gives 26 hours, 3 minutes and 4 seconds. The hours wrap mod
                // 24, so it shows 02:03:04, and the whole day appears in the status text instead.
                val startSeconds = if (offsetSeconds < 0) 0L else offsetSeconds
                val startMinutes = startSeconds / 60
                val startHours = startMinutes / 60
                val seconds = startSeconds % 60
                val minutes = startMinutes % 60
                val hours = startHours % 24
                binding.tvHours.text = hours.formatTwoDigits()
                binding.tvMinutes.text = minutes.formatTwoDigits()
                binding.tvSeconds.text = seconds.formatTwoDigits()
            }
        }
    }

    /**
     * When live with a running clock, the label is a localized period string with an empty
     * argument if there is no period name, otherwise periodName or an empty string. When not live,
     * a past start gives game_started, one or more whole days gives a day count, and anything else
     * gives before_start. Live with zero time gives an empty string.
     */
    fun getStatusText(model: MatchTimerUiModel): String = when {
        model.isLive && model.timeSeconds != 0L -> when {
            model.hasPeriodName.not() -> {
                when {
                    model.isBackward -> context.getString(Strings.line_live_time_period_back, "")

                    else -> context.getString(Strings.line_live_time_period_capitalized, "")
                }
            }

            model.periodName.isNotEmpty() -> model.periodName
            else -> ""
        }

        !model.isLive -> {
            // Integer division truncates, so any offset under 86400 seconds gives 0 days and falls
            // to before_start.
            val daysBeforeStart = model.offsetSeconds / SECONDS_COUNT_IN_DAY
            when {
                model.offsetSeconds < 0L -> context.getString(Strings.game_started)
                daysBeforeStart > 0L -> context.getString(
                    Strings.line_time_before,
                    daysBeforeStart.toString()
                )

                else -> context.getString(Strings.before_start)
            }
        }

        else -> ""
    }

    fun getTimerSeconds(model: MatchTimerUiModel): Long =
        if (model.isBackward) {
            // Counting down subtracts the offset and stops at 0. For example, 300 minus 120 gives
            // 180, shown as 03:00.
            val timeToStart = model.timeSeconds - model.offsetSeconds
            if (timeToStart < 0L) 0L else timeToStart
        } else {
            model.timeSeconds + model.offsetSeconds
        }

    /**
     * Locale.ENGLISH keeps ASCII digits whatever the device locale is. The %02d format pads to two
     * digits but never truncates, so 125 minutes shows as 125.
     */
    fun Long.formatTwoDigits() = String.format(Locale.ENGLISH, "%02d", this)

    companion object {
        private const val SECONDS_COUNT_IN_HOUR = 60 * 60
        private const val SECONDS_COUNT_IN_DAY = SECONDS_COUNT_IN_HOUR * 24
    }

}
