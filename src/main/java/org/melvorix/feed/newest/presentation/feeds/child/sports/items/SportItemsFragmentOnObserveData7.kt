/*
 * Suspend callback feeding each observed TimeFilterHolder into the view model through
 * setTimeFilterState, unchanged and in the order received.
 */
package org.melvorix.feed.newest.presentation.feeds.child.sports.items

import models.TimeFilterHolder

/** @see SportItemsFragment.onObserveData */
internal class SportItemsFragmentOnObserveData7(
    private val receiver: SportItemsViewModel,
) : suspend (TimeFilterHolder) -> Unit {
    override suspend fun invoke(timeFilterHolder: TimeFilterHolder) {
        receiver.setTimeFilterState(timeFilterHolder)
    }
}
