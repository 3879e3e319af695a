/*
 * Suspending adapter that forwards each title string to the fragment's onTitle.
 */
package org.melvorix.feed.newest.presentation.feeds.child.games.items

internal class TitleRef(private val receiver: GameItemsFragment) : suspend (String) -> Unit {
    override suspend fun invoke(p1: String) {
        receiver.onTitle(p1)
    }
}
