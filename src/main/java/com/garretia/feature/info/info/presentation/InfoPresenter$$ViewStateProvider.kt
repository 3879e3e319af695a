/*
 * Gives Moxy a new InfoView$$State as InfoPresenter's view state.
 */
package com.garretia.feature.info.info.presentation

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `InfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `InfoView$$State`()
}
