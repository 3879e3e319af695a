/*
 * Suspending adapter that hands each TimeFilterHolder to the view model's setTimeFilterState and
 * matches the suspend (T) -> Unit action type.
 */
package org.melvorix.feed.newest.presentation.feeds.child.games.items

import feedmodels.TimeFilterHolder

internal class TimeFilterStateRef(private val receiver: GameItemsViewModel) : suspend (TimeFilterHolder) -> Unit {
    override suspend fun invoke(p1: TimeFilterHolder) {
        receiver.setTimeFilterState(p1)
    }
}
