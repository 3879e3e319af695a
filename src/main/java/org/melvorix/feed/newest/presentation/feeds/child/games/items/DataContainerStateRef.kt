/*
 * Wraps a GameItemsFragment as a suspending function value that passes each DataContainerState to
 * its onDataContainerState.
 */
package org.melvorix.feed.newest.presentation.feeds.child.games.items

import feedchild.BaseSportsViewModel

internal class DataContainerStateRef(private val receiver: GameItemsFragment) : suspend (BaseSportsViewModel.DataContainerState) -> Unit {
    override suspend fun invoke(p1: BaseSportsViewModel.DataContainerState) {
        receiver.onDataContainerState(p1)
    }
}
