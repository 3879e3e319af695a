/*
 * Suspend callback that hands each DataState value from an observed flow to the fragment's
 * onDataContainerState, with no filtering or changes.
 */
package org.melvorix.feed.newest.presentation.feeds.child.sports.items

import child.AbstractItemsViewModel

/** @see SportItemsFragment.onObserveData */
internal class SportItemsFragmentOnObserveData2(
    private val receiver: SportItemsFragment,
) : suspend (AbstractItemsViewModel.DataState) -> Unit {
    override suspend fun invoke(dataState: AbstractItemsViewModel.DataState) {
        receiver.onDataContainerState(dataState)
    }
}
