/*
 * Gives Moxy a new view state for the favourite games presenter, queuing commands for its screen.
 */
package com.melvorix.favorites.presenters

import com.melvorix.favorites.ui.fragment.views.`FavoriteGamesView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `FavoriteGamesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `FavoriteGamesView$$State`()
}
