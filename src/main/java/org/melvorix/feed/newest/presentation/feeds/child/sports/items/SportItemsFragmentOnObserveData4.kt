/*
 * Suspend callback passing each emitted list of sport UI models to the fragment's onItems; the
 * whole list is forwarded as received.
 */
package org.melvorix.feed.newest.presentation.feeds.child.sports.items

import org.melvorix.feed.linelive.presentation.sports.SportUiModel

/** @see SportItemsFragment.onObserveData */
internal class SportItemsFragmentOnObserveData4(
    private val receiver: SportItemsFragment,
) : suspend (List<SportUiModel>) -> Unit {
    override suspend fun invoke(sports: List<SportUiModel>) {
        receiver.onItems(sports)
    }
}
