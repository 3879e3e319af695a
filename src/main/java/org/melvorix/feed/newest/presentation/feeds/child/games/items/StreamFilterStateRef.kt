/*
 * Suspending adapter that forwards a Boolean to the view model's setStreamFilterState.
 */
package org.melvorix.feed.newest.presentation.feeds.child.games.items

internal class StreamFilterStateRef(private val receiver: GameItemsViewModel) : suspend (Boolean) -> Unit {
    override suspend fun invoke(p1: Boolean) {
        receiver.setStreamFilterState(p1)
    }
}
