/*
 * Suspend callback forwarding each observed boolean to the SwipeRefreshLayout's refreshing
 * indicator: true shows the spinner, false hides it.
 */
package org.melvorix.feed.newest.presentation.feeds.child.sports.items

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** @see SportItemsFragment.onObserveData */
internal class SportItemsFragmentOnObserveData1(
    private val receiver: SwipeRefreshLayout,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(enabled: Boolean) {
        receiver.setRefreshing(enabled)
    }
}
