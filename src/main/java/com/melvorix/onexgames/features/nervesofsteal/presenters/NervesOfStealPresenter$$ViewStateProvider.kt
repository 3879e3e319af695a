/*
 * Gives Moxy a new NervesOfStealView$$State on every call, as the view state behind
 * NervesOfStealPresenter.
 */
package com.melvorix.onexgames.features.nervesofsteal.presenters

import com.melvorix.onexgames.features.nervesofsteal.`NervesOfStealView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `NervesOfStealPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `NervesOfStealView$$State`()
}
