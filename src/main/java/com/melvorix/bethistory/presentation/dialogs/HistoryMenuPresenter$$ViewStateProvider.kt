/*
 * Returns a new HistoryMenuView$$State each time Moxy asks for a view state.
 */
package com.melvorix.bethistory.presentation.dialogs

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `HistoryMenuPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `HistoryMenuView$$State`()
}
