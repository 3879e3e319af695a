/*
 * Non-suspend callback that passes the Long id it receives, named countryId, to the view model's
 * onSportClicked.
 */
package org.melvorix.feed.newest.presentation.feeds.child.sports.items

/** @see SportItemsFragment.provideAdapter */
internal class SportItemsFragmentOnProvideAdapter1(
    private val receiver: SportItemsViewModel,
) : (Long) -> Unit {
    override fun invoke(countryId: Long) {
        receiver.onSportClicked(countryId)
    }
}
