/*
 * Gives Moxy a new HotDiceView$$State on each getViewState call, for HotDicePresenter's view
 * commands to pass through.
 */
package com.melvorix.onexgames.features.hotdice.presenters

import com.melvorix.onexgames.features.hotdice.`HotDiceView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `HotDicePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `HotDiceView$$State`()
}
