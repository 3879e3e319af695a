/*
 * Gives Moxy a new TvBetJackpotTableView$$State as TvBetJackpotTablePresenter's view state.
 */
package com.drarorix.slot.tvbet.presenters

import com.drarorix.slot.tvbet.views.`TvBetJackpotTableView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TvBetJackpotTablePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `TvBetJackpotTableView$$State`()
}
