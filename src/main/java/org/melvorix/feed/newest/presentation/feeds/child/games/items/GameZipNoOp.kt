package org.melvorix.feed.newest.presentation.feeds.child.games.items

import com.melvorix.zip.model.zip.game.GameZip

// Handler that ignores the given game.
internal object GameZipNoOp : (GameZip) -> Unit {

    /**
     * Singleton with no state, so one instance is shared by all callers.
     */
    override fun invoke(p1: GameZip) {}
}
