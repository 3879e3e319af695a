/*
 * Hands Moxy a new QatarHistoryView$$State for this presenter's view state.
 */
package com.melvorix.bethistory.presentation.history.qatar

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `QatarHistoryPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `QatarHistoryView$$State`()
}
