/*
 * Lets a GameItemsViewModel act as a (Game) -> Unit handler that forwards to
 * onFavoriteGameClicked.
 */
package org.melvorix.feed.newest.presentation.feeds.child.games.items

import linelivemodels.Game

internal class FavoriteClickRef(private val receiver: GameItemsViewModel) : (Game) -> Unit {
    override fun invoke(p0: Game) {
        receiver.onFavoriteGameClicked(p0)
    }
}
