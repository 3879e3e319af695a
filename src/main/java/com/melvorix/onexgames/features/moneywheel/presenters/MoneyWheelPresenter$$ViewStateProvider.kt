/*
 * Gives Moxy a new MoneyWheelView$$State on every call, as the view state for MoneyWheelPresenter.
 */
package com.melvorix.onexgames.features.moneywheel.presenters

import com.melvorix.onexgames.features.moneywheel.`MoneyWheelView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MoneyWheelPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `MoneyWheelView$$State`()
}
