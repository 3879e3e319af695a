package ky1

import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip

/**
 * A row of a games list: a game's champ header, the game itself, or one of its bets ([bet]).
 * The adapter picks the row's holder from what the item is.
 */
data class RelatedGameItem(
    val game: GameZip,
    val bet: BetZip? = null,
    val isHeader: Boolean = false,
)
