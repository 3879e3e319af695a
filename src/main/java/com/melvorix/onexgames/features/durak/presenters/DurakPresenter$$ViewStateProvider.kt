/*
 * Returns a new DurakView$$State on each call; Moxy uses it as DurakPresenter's viewState.
 */
package com.melvorix.onexgames.features.durak.presenters

import com.melvorix.onexgames.features.durak.`DurakView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `DurakPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `DurakView$$State`()
}
