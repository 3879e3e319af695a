/*
 * Suspend callback passing each observed boolean to the view model's setStreamFilterState,
 * unchanged and in emission order.
 */
package org.melvorix.feed.newest.presentation.feeds.child.sports.items

/** @see SportItemsFragment.onObserveData */
internal class SportItemsFragmentOnObserveData8(
    private val receiver: SportItemsViewModel,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(state: Boolean) {
        receiver.setStreamFilterState(state)
    }
}
