package models

import androidx.annotation.DrawableRes
import org.melvorix.ui_common.resources.UiText

/**
 * The main card of a game with two sides: names, logos (or host/guest labels, or each side's two
 * players), score, red cards, the favourite mark of each team and the game's status line.
 */
data class CardCommonLiveModel(
    val matchDescription: CharSequence?,
    val firstTeamId: Long,
    val firstTeamName: CharSequence,
    val firstTeamLogoUrl: String,
    val firstTeamFavorite: Boolean,
    @DrawableRes val firstTeamFavoriteRes: Int,
    val firstTeamRedCards: Int,
    val firstScore: UiText,
    val secondTeamId: Long,
    val secondTeamName: CharSequence,
    val secondTeamLogoUrl: String,
    val secondTeamFavorite: Boolean,
    @DrawableRes val secondTeamFavoriteRes: Int,
    val secondTeamRedCards: Int,
    val secondScore: UiText,
    val secondTeamPlayerOneLogoUrl: String,
    val secondTeamPlayerTwoLogoUrl: String,
    val isPairTeams: Boolean,
    val showLabels: Boolean,
    val status: UiText,
) : DelegateItem

/** What changed on a bound card, so only that view is set again. */
sealed interface CardCommonLivePayload {
    data class FirstScore(val value: UiText) : CardCommonLivePayload
    data class SecondScore(val value: UiText) : CardCommonLivePayload
    data class Status(val value: UiText) : CardCommonLivePayload
    data class FirstFavorite(@DrawableRes val value: Int) : CardCommonLivePayload
    data class SecondFavorite(@DrawableRes val value: Int) : CardCommonLivePayload
}
