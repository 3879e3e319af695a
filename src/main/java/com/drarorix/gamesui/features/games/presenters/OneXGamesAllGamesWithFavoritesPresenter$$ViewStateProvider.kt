/*
 * Gives Moxy a fresh all-games view state on each call, so each all-games presenter queues its own
 * view commands.
 */
package com.drarorix.gamesui.features.games.presenters

import com.drarorix.gamesui.features.games.views.`OneXGamesAllGamesView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `OneXGamesAllGamesWithFavoritesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `OneXGamesAllGamesView$$State`()
}
