/*
 * Returns a new CouponEditEventView$$State on each call, so no two presenters share queued
 * commands.
 */
package com.melvorix.bethistory.presentation.coupon

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CouponEditEventPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `CouponEditEventView$$State`()
}
