/*
 * Suspend callback that delivers each ViewAction emitted by the view model to the fragment's
 * onViewAction, one at a time.
 */
package org.melvorix.feed.newest.presentation.feeds.child.sports.items

import child.AbstractItemsViewModel

/** @see SportItemsFragment.onObserveData */
internal class SportItemsFragmentOnObserveData3(
    private val receiver: SportItemsFragment,
) : suspend (AbstractItemsViewModel.ViewAction) -> Unit {
    override suspend fun invoke(action: AbstractItemsViewModel.ViewAction) {
        receiver.onViewAction(action)
    }
}
