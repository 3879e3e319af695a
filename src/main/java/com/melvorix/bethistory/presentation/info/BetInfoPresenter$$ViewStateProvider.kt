/*
 * Hands Moxy a new BetInfoView$$State for this presenter's view state.
 */
package com.melvorix.bethistory.presentation.info

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `BetInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `BetInfoView$$State`()
}
