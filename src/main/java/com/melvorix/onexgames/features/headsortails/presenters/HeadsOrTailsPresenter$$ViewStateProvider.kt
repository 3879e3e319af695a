/*
 * Gives Moxy a new HeadsOrTailsView$$State on each getViewState call, for HeadsOrTailsPresenter's
 * view commands to pass through.
 */
package com.melvorix.onexgames.features.headsortails.presenters

import com.melvorix.onexgames.features.headsortails.`HeadsOrTailsView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `HeadsOrTailsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `HeadsOrTailsView$$State`()
}
