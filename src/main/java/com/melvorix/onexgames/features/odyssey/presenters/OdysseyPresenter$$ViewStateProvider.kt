/*
 * Gives Moxy a new OdysseyView$$State on each call, the view state that OdysseyPresenter's
 * commands go through.
 */
package com.melvorix.onexgames.features.odyssey.presenters

import com.melvorix.onexgames.features.odyssey.`OdysseyView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `OdysseyPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `OdysseyView$$State`()
}
