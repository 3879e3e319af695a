package cardmodels

import org.melvorix.ui_common.resources.UiText

/**
 * The one-line match header shown while the info cards are collapsed; its form follows the kind of
 * game: two teams with a score, two groups, pairs of players, a named match or teams with logos.
 */
sealed interface CompressedCardUiModel {

    data object Empty : CompressedCardUiModel

    data class ScoreTeams(
        val score: String,
        val matchBaseInfo: UiText,
        val firstTeamName: UiText,
        val secondTeamName: UiText,
    ) : CompressedCardUiModel

    data class GroupTeams(
        val score: String,
        val matchBaseInfo: UiText,
        val oneTeamGroupName: UiText,
        val twoTeamGroupName: UiText,
    ) : CompressedCardUiModel

    data class PlayersMatch(
        val score: String,
        val matchBaseInfo: UiText,
        val oneTeamName: UiText,
        val twoTeamName: UiText,
        val oneTeamFirstPlayerImage: String,
        val oneTeamSecondPlayerImage: String,
        val twoTeamFirstPlayerImage: String,
        val twoTeamSecondPlayerImage: String,
    ) : CompressedCardUiModel

    data class MatchName(val matchBaseInfo: UiText, val matchName: UiText) : CompressedCardUiModel

    data class TeamLogos(
        val score: String,
        val matchBaseInfo: UiText,
        val oneTeamName: UiText,
        val twoTeamName: UiText,
        val oneTeamLogo: String,
        val twoTeamLogo: String,
    ) : CompressedCardUiModel
}
