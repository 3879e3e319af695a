/*
 * Gives each games host presenter its own new view state, built afresh on every call.
 */
package com.drarorix.gamesui.features.games.presenters

import com.drarorix.gamesui.features.games.views.`OneXGamesView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `OneXGamesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `OneXGamesView$$State`()
}
