/*
 * Gives Moxy a new SeaBattleView$$State on each getViewState call, as the sea battle presenter's
 * view state.
 */
package com.melvorix.onexgames.features.seabattle.presenters

import com.melvorix.onexgames.features.seabattle.`SeaBattleView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SeaBattlePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `SeaBattleView$$State`()
}
