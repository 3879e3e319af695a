/*
 * Zero-argument function that, whenever invoked, asks the held fragment to run
 * checkIfConnectionErrorToastNeeded.
 */
package org.melvorix.feed.newest.presentation.feeds.child.games.items

internal class CouponDeletedCheckConnectionError(
    private val fragment: GameItemsFragment,
) : Function0<Unit> {

    override operator fun invoke() {
        fragment.checkIfConnectionErrorToastNeeded()
    }
}
