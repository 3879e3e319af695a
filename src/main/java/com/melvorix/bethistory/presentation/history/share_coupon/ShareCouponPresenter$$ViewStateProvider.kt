/*
 * Hands Moxy a new ShareCouponView$$State for this presenter's view state.
 */
package com.melvorix.bethistory.presentation.history.share_coupon

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ShareCouponPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `ShareCouponView$$State`()
}
