/*
 * Gives Moxy a new `SpinAndWinView$$State` on each call, which keeps and replays the presenter's
 * view commands.
 */
package com.melvorix.onexgames.features.spinandwin.presenters

import com.melvorix.onexgames.features.spinandwin.`SpinAndWinView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SpinAndWinPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `SpinAndWinView$$State`()
}
