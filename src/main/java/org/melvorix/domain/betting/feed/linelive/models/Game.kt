package org.melvorix.domain.betting.feed.linelive.models

import com.melvorix.zip.model.zip.game.GameZip

/**
 * A game of the feed: its zip, and the server's group id of each of the zip's bet groups, in the
 * same order; the coupon names a bet by its group.
 */
data class Game(
    val zip: GameZip,
    val betGroupIds: List<Long>,
)

/** The text a game row shows for its teams. */
object GameMapper {
    fun map(zipsProvider: (GameZip) -> String): (Game) -> String = { zipsProvider(it.zip) }
}
