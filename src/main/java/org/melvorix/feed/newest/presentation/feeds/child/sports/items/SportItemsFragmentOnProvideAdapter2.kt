/*
 * Non-suspend callback that passes an Int sport id with a set of Long champ ids to the view
 * model's updateSelection in one call.
 */
package org.melvorix.feed.newest.presentation.feeds.child.sports.items

/** @see SportItemsFragment.provideAdapter */
internal class SportItemsFragmentOnProvideAdapter2(
    private val receiver: SportItemsViewModel,
) : (Int, Set<Long>) -> Unit {
    override fun invoke(
        sportId: Int,
        champIds: Set<Long>,
    ) {
        receiver.updateSelection(sportId, champIds)
    }
}
