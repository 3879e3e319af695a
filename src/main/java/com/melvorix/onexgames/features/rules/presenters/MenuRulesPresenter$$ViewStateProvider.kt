/*
 * Gives Moxy a new MenuRulesView$$State on each call, the object MenuRulesPresenter's viewState
 * calls pass through.
 */
package com.melvorix.onexgames.features.rules.presenters

import com.melvorix.onexgames.features.rules.`MenuRulesView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MenuRulesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `MenuRulesView$$State`()
}
