/*
 * Hands Moxy a new NewHistoryView$$State for this presenter's view state.
 */
package com.melvorix.bethistory.presentation.history

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `NewHistoryPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `NewHistoryView$$State`()
}
