/*
 * Shows a two-team game header, filled from either a SimpleGame or a GameZip. It holds names,
 * score, a centre score, red-card counts, team images and a time label. Both bind methods first
 * copy the live flag and clock fields into shared private state and then write the labels.
 * updateTimer reads only that state and sends its text through setTime. On a live game, each call
 * shows the stored clock and steps it by one second. On any other game, the stored value is a
 * start time and a countdown to it is shown.
 */
package org.melvorix.client1.new_arch.presentation.view.bet.header

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import bets.BetGroup
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.onexcore.utils.DateFormatter.Time.DateConverter
import com.melvorix.onexcore.utils.TimeFormatter
import com.melvorix.zip.model.statistic_feed.SimpleGame
import com.melvorix.zip.model.zip.game.GameZip
import databinding.ViewGameHeaderMultiBinding
import gameutils.GameUtils
import kotlin.LazyThreadSafetyMode
import org.melvorix.client.ir.R
import org.melvorix.client1.util.ImageUtilities

/**
 * The constructor needs a GameUtils, so layout inflation has no constructor it can call, which is
 * the case the lint suppression covers.
 */
@SuppressLint("ViewConstructor")
class GameHeaderMultiView(
    context: Context, attrs: AttributeSet? = null,
    private val gameUtils: GameUtils
) : LinearLayout(context, attrs), GameHeaderView {

    private var isLive = false
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ViewGameHeaderMultiBinding.inflate(LayoutInflater.from(context), this@GameHeaderMultiView, true)
    }
    private var hasTimer = false
    /**
     * Live clock in seconds while isLive is true. Otherwise it is the start time in epoch seconds
     * that updateTimer counts down to.
     */
    private var timeSeconds = 0L
    private var timerActive = false
    private var timerCountsDown = false

    /**
     * The bet group list is not passed on; only the GameZip fields drive this view.
     */
    override fun bindGame(game: GameZip, gameList: List<BetGroup>?, dateFormatter: DateFormatter) =
        bindGameZip(game, dateFormatter)

    fun bindSimpleGame(game: SimpleGame, dateFormatter: DateFormatter) {
        isLive = game.isLive
        hasTimer = game.hasTimer
        timeSeconds = game.timeSec

        // The direction flags are refreshed only when a timer exists, and updateTimer reads them
        // only in that case.
        if (hasTimer) {
            timerActive = game.isTimerActive
            timerCountsDown = game.isTimerBackward
        }

        with(binding) {
            score.text = game.score

            // An empty centre score falls back to the literal VS.
            if (game.centerScore.isNotEmpty()) circleScore.text = game.centerScore
            else circleScore.text = "VS"

            // A non-empty title wins over the plain team name.
            gameFirstTeamName.text =
                game.teamOneTitle.ifEmpty { game.teamOneName }

            gameSecondTeamName.text =
                game.teamTwoTitle.ifEmpty { game.teamTwoName }

            val redCardsFirst = game.redCardsTeamOne
            val redCardsSecond = game.redCardsTeamTwo

            // A red-card badge is hidden when its count is zero or negative.
            tvRedCardOne.isVisible = redCardsFirst > 0
            tvRedCardTwo.isVisible = redCardsSecond > 0
            tvRedCardOne.text = redCardsFirst.toString()
            tvRedCardTwo.text = redCardsSecond.toString()

            with(ImageUtilities) {
                // Logos are looked up by id only when both ids are non-zero. Otherwise both sides
                // load the raw image value as player images, so the two sides always use the same
                // loader.
                if (game.teamOneId != 0L && game.teamTwoId != 0L) {
                    loadTeamLogo(ivCommandOne, game.teamOneId, imageUrl = game.teamOneImage)
                    loadTeamLogo(ivCommandTwo, game.teamTwoId, imageUrl = game.teamTwoImage)
                } else {
                    loadPlayerImage(ivCommandOne, game.teamOneImage)
                    loadPlayerImage(ivCommandTwo, game.teamTwoImage)
                }
            }
            // Live games show the feed's live time text. Other games show the start time when it
            // is positive, else nothing.
            time.text = when {
                game.isLive -> game.liveTime
                game.timeSec > 0 -> dateFormatter.formatTimestamp(
                    DateFormat.is24HourFormat(context),
                    DateConverter.toTimestamp(DateConverter.fromSeconds(game.timeSec))
                )
                else -> EMPTY_STR
            }
        }
    }

    fun bindGameZip(game: GameZip, dateFormatter: DateFormatter) {
        isLive = game.isLive
        // Any game score counts as having a timer, even one whose clock is zero; updateTimer still
        // blanks a zero clock.
        hasTimer = game.gameScore != null
        // Live games take the score clock, falling back to 0 when there is no score. Other games
        // keep their start time here.
        timeSeconds =
            if (game.isLive) game.gameScore?.timeSec ?: 0L else game.timeStart

        if (hasTimer) {
            // Both flags end up false when the score or the field is null. An unknown stop state
            // counts as stopped, and an unknown direction as counting up.
            timerActive = game.gameScore?.isTimeStopped == false
            timerCountsDown = game.gameScore?.isTimeReversed == true
        }

        with(binding) {
            score.text = game.score ?: EMPTY_STR

            if (game.centerScore.isNotEmpty()) circleScore.text = game.centerScore
            else circleScore.text = "VS"

            gameFirstTeamName.text =
                game.teamOneTitle.ifEmpty { game.teamOneName }
            gameSecondTeamName.text =
                game.teamTwoTitle.ifEmpty { game.teamTwoName }

            val redCardsFirst = game.redCardsTeamOne
            val redCardsSecond = game.redCardsTeamTwo

            tvRedCardOne.isVisible = redCardsFirst > 0
            tvRedCardTwo.isVisible = redCardsSecond > 0
            tvRedCardOne.text = redCardsFirst.toString()
            tvRedCardTwo.text = redCardsSecond.toString()

            with(ImageUtilities) {
                // Only the first image of each list is used. A null or empty list passes an empty
                // URL.
                loadTeamLogo(
                    ivCommandOne,
                    game.teamOneId,
                    imageUrl = game.teamOneImages?.firstOrNull() ?: EMPTY_STR
                )
                loadTeamLogo(
                    ivCommandTwo,
                    game.teamTwoId,
                    imageUrl = game.teamTwoImages?.firstOrNull() ?: EMPTY_STR
                )
            }
            // The live text comes from GameUtils using the whole game, not from the stored clock.
            time.text = when {
                isLive ->
                    gameUtils.formatLiveTime(
                        game = game,
                        context = context
                    )
                timeSeconds > 0 -> dateFormatter.formatTimestamp(
                    DateFormat.is24HourFormat(context),
                    DateConverter.toTimestamp(DateConverter.fromSeconds(timeSeconds))
                )
                else -> EMPTY_STR
            }
        }
    }

    /**
     * A missing timer or a zero live clock blanks the label. A negative live clock leaves the
     * label as it was.
     */
    fun updateTimer(dateFormatter: DateFormatter) {
        if (isLive) {
            if (hasTimer && timeSeconds != 0L) {
                if (timeSeconds > 0) {
                    var minutes = timeSeconds / 60
                    var seconds = timeSeconds % 60
                    // The stored value is shown first, then stepped if the clock is running.
                    // Example: 59 counting up goes 0 min 60 s, rolls to 1 min 0 s and is stored as
                    // 60. Counting down, 1 becomes 0, which the next call blanks.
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
            // A negative start time returns here without touching the label.
            if (timeSeconds < 0) {
                return
            }
            val startTime = dateFormatter.toDate(timeSeconds)
            val now = dateFormatter.toDate(System.currentTimeMillis() / 1000)
            val diffTime = startTime.time - now.time
            // Once the start time has passed, the label is cleared. Otherwise the gap is formatted
            // with the localised day, hour, minute and second suffixes.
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

    companion object {
        private const val EMPTY_STR = ""
    }
}
