package com.melvorix.zip.model.zip.game

import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.bet.BetGroupZip

/**
 * A line or live game as the feeds, the game screen and the coupon show it, with its sub-games
 * and its markets. Times are in seconds since the epoch.
 */
data class GameZip(
    val id: Long = 0L,
    val mainGameId: Long = 0L,
    val subGameId: Long = 0L,
    val sportId: Long = 0L,
    val subSportId: Long = 0L,
    val champId: Long = 0L,
    val champName: String = "",
    val isLive: Boolean = false,
    val title: String = "",
    val teamOneId: Long = 0L,
    val teamTwoId: Long = 0L,
    val teamOneName: String = "",
    val teamTwoName: String = "",
    val teamOneImages: List<String> = emptyList(),
    val teamTwoImages: List<String> = emptyList(),
    val timeStart: Long = 0L,
    val timeSec: Long = 0L,
    val hasTimer: Boolean = false,
    val centerScore: String = "",
    val canSubscribe: Boolean = false,
    val isSubscribed: Boolean = false,
    val isFavorite: Boolean = false,
    val hasVideo: Boolean = false,
    val isFinished: Boolean = false,
    val subGames: List<GameZip> = emptyList(),
    val betGroups: List<BetGroupZip> = emptyList(),
    /** A game of two sides named home and away, drawn with fixed home and away marks. */
    val isHomeAway: Boolean = false,
    val teamOneRedCards: Int = 0,
    val teamTwoRedCards: Int = 0,
    /** The line the live row shows under the teams (the period, cards), when the feed gives one. */
    val extraInfo: String = "",
    /** Each period's score ("6-4, 3-2") of a game scored by periods, as the live feed gives it. */
    val periodFullScore: String = "",
    /** A line game of more than two sides, as the feed marks it. */
    val isMultiTeamGame: Boolean = false,
    /** A sub-game that cannot be a favourite of its own shows no star. */
    val isFavoriteHidden: Boolean = false,
) {
    /** Whether the list shows the sub-games under the game; the user toggles it on the row. */
    var subGamesExpanded: Boolean = false

    /** A game of one side (a race, a tournament's outright) has no second team. */
    val isSingleEvent: Boolean get() = teamTwoId == 0L

    /** A game of one side as a list draws it: one that names no second team. */
    val isOneTeamGame: Boolean get() = teamTwoName.isEmpty()

    /** The game itself, not one of its sub-games (corners, cards...). */
    val isMainGame: Boolean get() = subGameId == 0L

    /** The id of the market group that holds [bet]; 0 where none does. */
    fun groupIdOf(bet: BetZip): Long = betGroups.firstOrNull { bet in it.bets }?.groupId ?: 0L

    /** A sub-game's name; one without a title of its own is named [mainTitle]. */
    fun subGameTitle(mainTitle: String): String = title.ifEmpty { mainTitle }
}
