/*
 * Gives Moxy a new RulesView$$State as RulesPresenter's view state.
 */
package com.garretia.feature.info.rules.presentation

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RulesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `RulesView$$State`()
}
