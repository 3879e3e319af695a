/*
 * Hands Moxy a new SaleCouponView$$State on each call, queuing the presenter's commands for the
 * sale coupon view.
 */
package com.melvorix.bethistory.presentation.sale

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SaleCouponPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `SaleCouponView$$State`()
}
