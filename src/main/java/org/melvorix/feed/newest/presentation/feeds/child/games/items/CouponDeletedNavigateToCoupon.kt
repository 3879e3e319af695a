/*
 * Zero-argument function forwarding each invocation to the view model's navigateToCouponClicked,
 * returning Unit.
 */
package org.melvorix.feed.newest.presentation.feeds.child.games.items

internal class CouponDeletedNavigateToCoupon(
    private val viewModel: GameItemsViewModel,
) : Function0<Unit> {

    override operator fun invoke() {
        viewModel.navigateToCouponClicked()
    }
}
