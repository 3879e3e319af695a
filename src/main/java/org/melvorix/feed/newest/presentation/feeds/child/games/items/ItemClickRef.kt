/*
 * Adapts a GameItemsViewModel into a (Game) -> Unit handler that calls onItemClicked.
 */
package org.melvorix.feed.newest.presentation.feeds.child.games.items

import linelivemodels.Game

internal class ItemClickRef(private val receiver: GameItemsViewModel) : (Game) -> Unit {
    override fun invoke(p0: Game) {
        receiver.onItemClicked(p0)
    }
}
