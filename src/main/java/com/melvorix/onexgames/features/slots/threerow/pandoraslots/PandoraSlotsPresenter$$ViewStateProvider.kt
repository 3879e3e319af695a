/*
 * Moxy view-state provider for the Pandora slots presenter; each getViewState call builds a new
 * `PandoraSlotsView$$State`.
 */
package com.melvorix.onexgames.features.slots.threerow.pandoraslots

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PandoraSlotsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `PandoraSlotsView$$State`()
}
