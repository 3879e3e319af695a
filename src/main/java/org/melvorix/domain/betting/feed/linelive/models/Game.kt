package org.melvorix.domain.betting.feed.linelive.models

import com.melvorix.zip.model.zip.game.GameZip

/** A game of the feed: its zip. */
data class Game(
    val zip: GameZip,
)

/** The text a game row shows for its teams. */
object GameMapper {
    fun map(zipsProvider: (GameZip) -> String): (Game) -> String = { zipsProvider(it.zip) }
}
