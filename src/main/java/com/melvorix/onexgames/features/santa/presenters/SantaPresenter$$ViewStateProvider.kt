/*
 * Gives Moxy a new SantaView$$State on each call, the object SantaPresenter's viewState calls pass
 * through.
 */
package com.melvorix.onexgames.features.santa.presenters

import com.melvorix.onexgames.features.santa.`SantaView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SantaPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `SantaView$$State`()
}
