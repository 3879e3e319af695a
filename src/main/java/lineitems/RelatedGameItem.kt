package lineitems

import com.melvorix.zip.model.zip.game.GameZip

/** One row of the related games: a game with its bets. */
data class RelatedGameItem(val game: GameZip)

object RelatedGameMapper {
    fun map(games: List<GameZip>): List<RelatedGameItem> = games.map(::RelatedGameItem)
}
