/*
 * Gives Moxy a new MakeBetRequestView state for MakeBetRequestPresenter on each request.
 */
package org.melvorix.makebet.request.presentation

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MakeBetRequestPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `MakeBetRequestView$$State`()
}
