/*
 * Gives each filter presenter its own new view state, and so its own queue of view commands.
 */
package com.drarorix.gamesui.features.games.presenters

import com.drarorix.gamesui.features.games.views.`OneXGamesFilterView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `OneXGamesFilterPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `OneXGamesFilterView$$State`()
}
