/*
 * Gives Moxy the view state for the lucky wheel's presenter, building a new
 * `LuckyWheelView$$State` on each call.
 */
package com.melvorix.onexgames.features.luckywheel.presenters

import com.melvorix.onexgames.features.luckywheel.`LuckyWheelView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `LuckyWheelPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `LuckyWheelView$$State`()
}
