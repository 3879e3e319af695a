/*
 * Renders a synthetic match header: a timer, a score or pre-match section, two team rows with
 * favorite toggles, and a running game timer. The binding is inflated once when the view is built.
 * bindMatchInfo redraws everything from a MatchInfoModel, bindFavoriteState updates only the
 * favorite marks, and setup wires favorite clicks to caller callbacks.
 */
package org.melvorix.cyber.game.synthetics.impl.presentation.matchinfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import ok0.CyberSyntheticMatchInfoBinding
import org.melvorix.cyber.game.core.presentation.TeamsFavoriteUiModel
import org.melvorix.ui_common.viewcomponents.imageview.RoundCornerImageView
import rk0.MatchInfoModel
import org.melvorix.ui_common.resources.DrawableResolver

class CyberSyntheticMatchInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflates the layout with this view as parent. LazyThreadSafetyMode.NONE skips locking, so
     * the first read must happen on a single thread.
     */
    private val bindingLazy: Lazy<CyberSyntheticMatchInfoBinding> = lazy(LazyThreadSafetyMode.NONE) {
        CyberSyntheticMatchInfoBinding.inflate(LayoutInflater.from(context), this)
    }
    private val binding get() = bindingLazy.value

    /**
     * Reading binding here forces inflation during construction, before any bind call.
     */
    val firstTeamImageView: RoundCornerImageView = binding.teamFirstLogo

    val secondTeamImageView: RoundCornerImageView = binding.teamSecondLogo

    // Shows the given milliseconds as zero-padded minutes and seconds.
    private fun setTimerText(millis: Long) {
        with(TimeUnit.MILLISECONDS) {
            val minutes = toMinutes(millis)
            // Whole minutes are subtracted first so seconds stay below 60. For example, 125000 ms
            // gives 2 minutes and 5 seconds, shown as 02 and 05.
            val seconds = toSeconds(millis - TimeUnit.MINUTES.toMillis(minutes))
            binding.timerMinutes.text = minutes.toString().padStart(2, '0')
            binding.timerSeconds.text = seconds.toString().padStart(2, '0')
        }
    }

    fun bindMatchInfo(matchInfoModel: MatchInfoModel) {
        // The timer block is hidden before the match and when no time is left. The score text and
        // the pre-match group are never shown together.
        binding.timerGroup.isGone = matchInfoModel.preMatch
                || matchInfoModel.timerMillis == 0L
        binding.scoreInfo.isVisible = !matchInfoModel.preMatch
        binding.preMatchGroup.isVisible = matchInfoModel.preMatch

        binding.scoreInfo.text = matchInfoModel.description
        binding.timerDescription.text = matchInfoModel.description

        binding.root.background =
            DrawableResolver.getBackgroundDrawable(context, matchInfoModel.background)
        // An empty second team name hides both team rows and the score, and their old text is left
        // in place.
        if (matchInfoModel.secondTeamName.isEmpty()) {
            with(binding) {
                teamFirstName.isGone = true
                teamFirstLogo.isGone = true
                teamFirstFavorite.isGone = true

                teamSecondName.isGone = true
                teamSecondLogo.isGone = true
                teamSecondFavorite.isGone = true

                textScore.isGone = true
            }
        } else {
            with(binding) {
                teamFirstName.isGone = false
                teamFirstLogo.isGone = false
                teamFirstFavorite.isGone = false

                teamSecondName.isGone = false
                teamSecondLogo.isGone = false
                teamSecondFavorite.isGone = false

                textScore.isGone = false

                teamFirstName.text = matchInfoModel.firstTeamName
                teamSecondName.text = matchInfoModel.secondTeamName
                textScore.text = matchInfoModel.score
            }
        }
        // The game timer is reset to gameTime and restarted on every bind.
        binding.gameTimerView.apply {
            setTime(matchInfoModel.gameTime)
            startTimer(hideOnFinish = false)
        }
        // This runs even when the timer group is hidden, so the digits are current if a later bind
        // shows it.
        setTimerText(matchInfoModel.timerMillis)
    }

    fun bindFavoriteState(favoriteModel: TeamsFavoriteUiModel) {
        binding.teamFirstFavorite.isSelected = favoriteModel.isFavoriteFirstTeam
        binding.teamSecondFavorite.isSelected = favoriteModel.isFavoriteSecondTeam
    }

    /**
     * Each call replaces the earlier listeners. Until it runs, taps on the favorite views invoke
     * no callback.
     */
    fun setup(
        onFirstTeamFavoriteClick: () -> Unit,
        onSecondTeamFavoriteClick: () -> Unit
    ) {
        binding.teamFirstFavorite.setOnClickListener {
            onFirstTeamFavoriteClick()
        }
        binding.teamSecondFavorite.setOnClickListener {
            onSecondTeamFavoriteClick()
        }
    }
}
