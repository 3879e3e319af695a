package lineitems

import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip

/**
 * One row of a games list: a game with its bets, or, in the favourites, the game's champ header
 * ([isHeader]) or one of its bets ([bet]).
 */
data class RelatedGameItem(
    val game: GameZip,
    val bet: BetZip? = null,
    val isHeader: Boolean = false,
)

object RelatedGameMapper {
    fun map(games: List<GameZip>): List<RelatedGameItem> = games.map { RelatedGameItem(it) }
}
