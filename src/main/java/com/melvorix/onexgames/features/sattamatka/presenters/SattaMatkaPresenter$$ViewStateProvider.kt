/*
 * Gives Moxy a new SattaMatkaView$$State on each call, the object SattaMatkaPresenter's viewState
 * calls pass through.
 */
package com.melvorix.onexgames.features.sattamatka.presenters

import com.melvorix.onexgames.features.sattamatka.`SattaMatkaView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SattaMatkaPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `SattaMatkaView$$State`()
}
