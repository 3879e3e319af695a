/*
 * Forwards each collected Boolean to ChampsFeedFragment.collectRefreshing, along with the
 * SwipeRefreshLayout held as receiver.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive.champs

import org.melvorix.ui_common.viewcomponents.swiperefreshlayout.SwipeRefreshLayout

internal class OnObserveData4(
    private val receiver: SwipeRefreshLayout
) : suspend (Boolean) -> Unit {
    override suspend operator fun invoke(p0: Boolean) {
        ChampsFeedFragment.collectRefreshing(receiver, p0)
    }
}
