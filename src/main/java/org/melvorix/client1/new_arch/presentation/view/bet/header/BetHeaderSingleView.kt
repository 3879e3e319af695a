/*
 * Shows a compact game header with a period or start-time line, the first team's name in the score
 * field, and a timer label. bindSimpleGame copies the game's live flag and clock fields into
 * private state, and updateTimer later reads only that state to redraw the timer through setTime.
 * On a live game, each call shows the stored clock and then steps it by one second. On any other
 * game, the stored value is a start time and a countdown to it is shown.
 */
package org.melvorix.client1.new_arch.presentation.view.bet.header

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import bets.BetGroup
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.onexcore.utils.TimeFormatter
import com.melvorix.zip.model.statistic_feed.SimpleGame
import com.melvorix.zip.model.zip.game.GameZip
import databinding.ViewBetHeaderSingleBinding
import kotlin.LazyThreadSafetyMode
import org.melvorix.client.ir.R

class BetHeaderSingleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), GameHeaderView {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ViewBetHeaderSingleBinding.inflate(LayoutInflater.from(context), this@BetHeaderSingleView, true)
    }

    /**
     * Clock value in seconds while the game is live. Otherwise updateTimer reads it as a start
     * time and compares it with the current time in seconds.
     */
    private var timeSeconds = 0L

    private var isLive = false
    private var timerActive = false
    private var timerCountsDown = false
    private var hasTimer = false

    /**
     * Only the period and score labels are filled here. The timer state is left as it was, so
     * updateTimer keeps working from the last bindSimpleGame call.
     */
    override fun bindGame(game: GameZip, gameList: List<BetGroup>?, dateFormatter: DateFormatter) = with(binding) {
        periodSystemGame.text = dateFormatter.formatDateTime(DateFormat.is24HourFormat(context), game.timeStart)
        score.text = game.teamOneName
    }

    fun bindSimpleGame(game: SimpleGame, dateFormatter: DateFormatter) = with(binding) {
        periodSystemGame.text = game.period.toText(context, dateFormatter)
        score.text = game.teamOneName

        hasTimer = game.hasTimer
        isLive = game.isLive
        // The direction flags keep their previous values when there is no timer. updateTimer reads
        // them only when hasTimer is true.
        if (hasTimer) {
            timerActive = game.isTimerActive
            timerCountsDown = game.isTimerBackward
        }
        timeSeconds = game.timeSec
    }

    fun updateTimer(dateFormatter: DateFormatter) {
        if (isLive) {
            if (hasTimer && timeSeconds != 0L) {
                if (timeSeconds > 0) {
                    var minutes = timeSeconds / 60
                    var seconds = timeSeconds % 60
                    // The label shows the stored value before it is stepped, so the next call
                    // shows the new one. Example: 119 counting up goes 1 min 59 s, then 2 min 0 s,
                    // stored as 120. Counting down, 60 goes 0 min 59 s, stored as 59.
                    setTime(TimeFormatter.formatSeconds(timeSeconds))
                    // Moves the running game clock one second forwards or backwards
                    if (timerActive) {
                        if (!timerCountsDown) {
                            seconds += 1
                            if (seconds >= 60) {
                                minutes += 1
                                seconds = 0
                            }
                        } else {
                            seconds -= 1
                            if (seconds < 0 && minutes > 0) {
                                minutes -= 1
                                seconds = 59
                            }
                        }
                    }
                    timeSeconds = minutes.times(60).plus(seconds)
                }
            } else {
                setTime("")
            }
        } else {
            if (timeSeconds < 0) {
                return
            }
            // Both values go through the same conversion, so diffTime is the time left until
            // start. A start time that has already passed blanks the label.
            val startTime = dateFormatter.toDate(timeSeconds)
            val now = dateFormatter.toDate(System.currentTimeMillis() / 1000)
            val diffTime = startTime.time - now.time
            if (diffTime < 0) {
                setTime("")
            } else {
                val day = context.getString(R.string.day_short)
                val hour = context.getString(R.string.hour_short)
                val minute = context.getString(R.string.minute_short)
                val second = context.getString(R.string.second_short)
                setTime(TimeFormatter.formatTimeLeft(diffTime, day, hour, minute, second))
            }
        }
    }

    override fun setTime(text: String) = with(binding) {
        timerSystemGame.text = text
    }
}
