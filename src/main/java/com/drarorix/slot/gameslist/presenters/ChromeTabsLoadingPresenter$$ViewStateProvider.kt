/*
 * Gives each requested view state a new SlotsWebView state, which queues the loading screen's
 * commands.
 */
package com.drarorix.slot.gameslist.presenters

import com.drarorix.slot.gameslist.ui.views.`SlotsWebView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ChromeTabsLoadingPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `SlotsWebView$$State`()
}
