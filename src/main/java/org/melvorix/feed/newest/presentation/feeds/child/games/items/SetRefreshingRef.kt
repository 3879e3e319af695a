/*
 * Suspending adapter that shows or hides the SwipeRefreshLayout's refresh indicator by passing the
 * Boolean to setRefreshing.
 */
package org.melvorix.feed.newest.presentation.feeds.child.games.items

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

internal class SetRefreshingRef(private val receiver: SwipeRefreshLayout) : suspend (Boolean) -> Unit {
    override suspend fun invoke(p1: Boolean) {
        receiver.setRefreshing(p1)
    }
}
