/*
 * Gives Moxy a new PartyMoxyView$$State on each call, through which PartyPresenter's view commands
 * pass.
 */
package com.melvorix.onexgames.features.party.presenters

import com.melvorix.onexgames.features.party.`PartyMoxyView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PartyPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `PartyMoxyView$$State`()
}
