/*
 * Gives Moxy WalletAddGetMoneyPresenter's view state, building a new WalletAddGetMoneyView$$State
 * on each call.
 */
package com.drarorix.slot.sms.presenters

import com.drarorix.slot.sms.views.`WalletAddGetMoneyView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `WalletAddGetMoneyPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `WalletAddGetMoneyView$$State`()
}
