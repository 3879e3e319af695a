/*
 * Returns a new EditCouponView$$State each time Moxy asks for one.
 */
package com.melvorix.bethistory.presentation.edit

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `EditCouponPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `EditCouponView$$State`()
}
