/*
 * Suspending adapter that forwards each query string to the view model's onQueryChanged.
 */
package org.melvorix.feed.newest.presentation.feeds.child.games.items

internal class QueryChangedRef(private val receiver: GameItemsViewModel) : suspend (String) -> Unit {
    override suspend fun invoke(p1: String) {
        receiver.onQueryChanged(p1)
    }
}
