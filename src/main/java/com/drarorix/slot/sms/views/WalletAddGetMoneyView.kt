/*
 * View of the wallet presenter: a single command, delivered once, that shows the wallet dialog for
 * a phone state.
 */
package com.drarorix.slot.sms.views

import com.melvorix.onexuser.data.models.user.UserPhoneState
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface WalletAddGetMoneyView : MvpView {
    fun showWalletDialog(phoneState: UserPhoneState)
}
