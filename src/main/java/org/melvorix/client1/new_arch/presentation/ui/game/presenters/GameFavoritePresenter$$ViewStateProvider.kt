/*
 * Gives Moxy the view state for GameFavoritePresenter: each getViewState call builds a fresh
 * GameFavoriteView$$State.
 */
package org.melvorix.client1.new_arch.presentation.ui.game.presenters

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import org.melvorix.client1.new_arch.presentation.ui.game.view.`GameFavoriteView$$State`

class `GameFavoritePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `GameFavoriteView$$State`()
}
