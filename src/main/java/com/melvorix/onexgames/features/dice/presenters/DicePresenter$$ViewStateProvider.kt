/*
 * Returns a new DiceView$$State on each call; Moxy uses it as DicePresenter's viewState.
 */
package com.melvorix.onexgames.features.dice.presenters

import com.melvorix.onexgames.features.dice.`DiceView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `DicePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `DiceView$$State`()
}
