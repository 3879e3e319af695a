/*
 * Holds the match header's state, which is either nothing to show or a ready header model, and
 * builds that model from a game; an empty score text marks the game as not yet started.
 */
package matchinfo

import com.melvorix.onexcore.utils.DateFormatter
import gamemodel.GameModel
import rk0.MatchInfoModel

sealed interface MatchInfoState {
    data object Empty : MatchInfoState
    /**
     * Carries a header model such as toMatchInfoUiModel builds.
     */
    data class Content(val model: MatchInfoModel) : MatchInfoState
}

/** A game without a score has not started: the header shows its start instead. */
fun toMatchInfoUiModel(game: GameModel, background: Int, dateFormatter: DateFormatter): MatchInfoModel =
    MatchInfoModel(
        firstTeamId = game.firstTeamId,
        firstTeamName = game.firstTeamName,
        firstTeamImage = game.firstTeamImage,
        secondTeamId = game.secondTeamId,
        secondTeamName = game.secondTeamName,
        secondTeamImage = game.secondTeamImage,
        score = game.scoreText,
        preMatch = game.scoreText.isEmpty(),
        startText = dateFormatter.formatDateTime(date = game.timeStart),
        background = background,
        description = game.periodText,
    )
