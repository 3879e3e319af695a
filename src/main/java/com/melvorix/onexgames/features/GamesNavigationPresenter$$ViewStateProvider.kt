/*
 * Supplies Moxy with the view state for the games navigation presenter, building a new
 * GamesNavigationView$$State on each getViewState call.
 */
package com.melvorix.onexgames.features

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `GamesNavigationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `GamesNavigationView$$State`()
}
