/*
 * Gives Moxy a new favourites view state on each call, so a presenter's queued view commands stay
 * its own.
 */
package com.drarorix.gamesui.features.favorites.presenters

import com.drarorix.gamesui.features.favorites.views.`OneXGamesFavoritesView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `OneXGamesFavoriteGamesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `OneXGamesFavoritesView$$State`()
}
