package models

import androidx.annotation.DrawableRes
import matchtimer.MatchTimerUiModel

/**
 * The main card of a game not started yet: both sides (logos, host/guest labels or each side's two
 * players), their favourite marks, and the clock counting down to the start.
 */
data class CardCommonLineItem(
    val description: CharSequence?,
    val score: CharSequence?,
    val firstTeamId: Long,
    val firstTeamName: CharSequence,
    val firstTeamImage: String,
    val isFirstTeamFavorite: Boolean,
    @DrawableRes val firstIconRes: Int,
    val secondTeamId: Long,
    val secondTeamName: CharSequence,
    val secondTeamImage: String,
    val isSecondTeamFavorite: Boolean,
    @DrawableRes val secondIconRes: Int,
    val secondPlayerOneImage: String,
    val secondPlayerTwoImage: String,
    val isPair: Boolean,
    val hasLabels: Boolean,
    val periodInfo: CharSequence?,
    val timer: MatchTimerUiModel,
) : DelegateItem

/** What changed on a bound line card, so only that view is set again. */
sealed interface CardCommonLinePayload {
    data class FirstTeamFavoriteChanged(@DrawableRes val value: Int) : CardCommonLinePayload
    data class SecondTeamFavoriteChanged(@DrawableRes val value: Int) : CardCommonLinePayload
    data class TimerChanged(val value: MatchTimerUiModel) : CardCommonLinePayload
}
