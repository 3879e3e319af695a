/*
 * Gives Moxy a new view state for the favourite types presenter, which queues its chip commands.
 */
package com.melvorix.favorites.presenters

import com.melvorix.favorites.ui.fragment.views.`FavoriteTypesView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `FavoriteTypesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `FavoriteTypesView$$State`()
}
