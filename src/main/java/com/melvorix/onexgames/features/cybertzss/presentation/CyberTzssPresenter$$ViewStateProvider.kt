/*
 * Gives Moxy a new CyberTzssView$$State to serve as CyberTzssPresenter's view state.
 */
package com.melvorix.onexgames.features.cybertzss.presentation

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CyberTzssPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `CyberTzssView$$State`()
}
