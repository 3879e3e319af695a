/*
 * Suspending adapter that hands each List<Game> it receives, unchanged, to the fragment's onItems.
 */
package org.melvorix.feed.newest.presentation.feeds.child.games.items

import linelivemodels.Game

internal class ItemsRef(private val receiver: GameItemsFragment) : suspend (List<Game>) -> Unit {
    override suspend fun invoke(p1: List<Game>) {
        receiver.onItems(p1)
    }
}
