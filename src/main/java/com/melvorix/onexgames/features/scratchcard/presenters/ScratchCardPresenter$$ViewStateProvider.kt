/*
 * Gives Moxy a new ScratchCardView$$State on each call, the object ScratchCardPresenter's
 * viewState calls pass through.
 */
package com.melvorix.onexgames.features.scratchcard.presenters

import com.melvorix.onexgames.features.scratchcard.`ScratchCardView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ScratchCardPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `ScratchCardView$$State`()
}
