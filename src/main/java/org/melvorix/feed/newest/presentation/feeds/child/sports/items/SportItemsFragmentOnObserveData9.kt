/*
 * Suspend callback that forwards each observed query string to the view model's setQuery as-is,
 * with no trimming here.
 */
package org.melvorix.feed.newest.presentation.feeds.child.sports.items

/** @see SportItemsFragment.onObserveData */
internal class SportItemsFragmentOnObserveData9(
    private val receiver: SportItemsViewModel,
) : suspend (String) -> Unit {
    override suspend fun invoke(query: String) {
        receiver.setQuery(query)
    }
}
