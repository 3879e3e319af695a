/*
 * Formats header text for a sport game: a countdown to the start, a title built from main and sub
 * titles, and a live match clock taken from the score, with hooks that subclasses override to
 * react to timer events.
 */
package org.melvorix.client1.new_arch.presentation.ui.game

import com.melvorix.onexcore.utils.TimeFormatter
import com.melvorix.zip.model.zip.game.GameZip
import kotlin.math.abs
import org.melvorix.client.ir.R

open class SportGameBaseHeaderInfoFragment : SportGameBaseFragment() {

    open fun onLiveTimerUpdate() {}

    open fun onGameTimeElapsed(time: Long) {}

    fun getStartTimer(time: Long): String {
        val dayPattern = getString(R.string.day_short)
        // A time of zero or below means the start has passed; for -5 the elapsed hook receives 5
        // and the started label is returned.
        if (time <= 0) {
            onGameTimeElapsed(abs(time))
            return getString(R.string.game_started)
        }
        onLiveTimerUpdate()
        return TimeFormatter.formatWithDays(time, dayPattern)
    }

    fun getGameTitle(game: GameZip): String {
        var title = ""
        val mainTitle = game.mainTitle()
        if (mainTitle != null) {
            // A main title "A" with sub title "B" gives "A.B"; a missing main title gives an empty
            // string even when a sub title exists.
            title = if (game.subTitle().orEmpty()
                    .isNotEmpty()
            ) mainTitle + "." + game.subTitle() else mainTitle
        }
        return title
    }

    fun getLiveTimer(
        game: GameZip,
        elapsedTime: Long,
        termsVisible: Boolean = true
    ): String {
        var time = ""
        val score = game.score() ?: return ""
        if (score.getTimeSec() != 0L) {
            if (!score.isTimeStopped()) {
                // A reversed clock counts down and stops at zero, so 60 seconds with 90 elapsed
                // shows 0.
                if (score.isTimeReversed()) {
                    val timeToShow = score.getTimeSec() - elapsedTime
                    time += TimeFormatter.formatTime(if (timeToShow < 0) 0L else timeToShow)
                } else {
                    time += TimeFormatter.formatTime(score.getTimeSec() + elapsedTime)
                }
            } else {
                time += TimeFormatter.formatTime(score.getTimeSec())
            }
            if (game.terms().isNotEmpty() && termsVisible) {
                // the terms are read but not appended to the time
                game.terms()
            }
        }
        return time
    }
}
