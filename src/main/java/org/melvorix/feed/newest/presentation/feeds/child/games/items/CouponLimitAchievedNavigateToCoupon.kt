/*
 * Zero-argument function forwarding each invocation to the view model's navigateToCouponClicked,
 * returning Unit.
 */
package org.melvorix.feed.newest.presentation.feeds.child.games.items

internal class CouponLimitAchievedNavigateToCoupon(
    private val viewModel: GameItemsViewModel,
) : Function0<Unit> {

    override fun invoke() {
        viewModel.navigateToCouponClicked()
    }
}
