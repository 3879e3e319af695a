/*
 * Moxy view state for WalletAddGetMoneyView. It queues the wallet dialog command under the
 * one-execution strategy and passes it to every attached view.
 */
package com.drarorix.slot.sms.views

import com.melvorix.onexuser.data.models.user.UserPhoneState
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `WalletAddGetMoneyView$$State` : MvpViewState<WalletAddGetMoneyView>(), WalletAddGetMoneyView {

    override fun showWalletDialog(phoneState: UserPhoneState) {
        val command = object : ViewCommand<WalletAddGetMoneyView>("showWalletDialog", OneExecutionStateStrategy::class.java) {
            override fun apply(view: WalletAddGetMoneyView) = view.showWalletDialog(phoneState)
        }
        viewCommands.beforeApply(command)
        // With no view attached, the command stays queued for the next view that attaches.
        if (hasNotView()) return
        views.forEach { it.showWalletDialog(phoneState) }
        viewCommands.afterApply(command)
    }
}
