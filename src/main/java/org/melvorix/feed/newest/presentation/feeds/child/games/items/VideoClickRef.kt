/*
 * Adapts a GameItemsViewModel into a (Game) -> Unit handler that forwards to onVideoClicked.
 */
package org.melvorix.feed.newest.presentation.feeds.child.games.items

import linelivemodels.Game

internal class VideoClickRef(private val receiver: GameItemsViewModel) : (Game) -> Unit {
    override fun invoke(p0: Game) {
        receiver.onVideoClicked(p0)
    }
}
