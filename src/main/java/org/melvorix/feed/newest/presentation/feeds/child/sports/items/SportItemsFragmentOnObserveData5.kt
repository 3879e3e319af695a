/*
 * Suspend callback forwarding each SelectionState value from the view model to the fragment's
 * onSelectionState without inspecting or changing it.
 */
package org.melvorix.feed.newest.presentation.feeds.child.sports.items

/** @see SportItemsFragment.onObserveData */
internal class SportItemsFragmentOnObserveData5(
    private val receiver: SportItemsFragment,
) : suspend (SportItemsViewModel.SelectionState) -> Unit {
    override suspend fun invoke(state: SportItemsViewModel.SelectionState) {
        receiver.onSelectionState(state)
    }
}
