/*
 * Gives moxy the view state for BetConstructorSimpleBetPresenter, a new
 * BetConstructorSimpleBetView$$State on each call.
 */
package org.melvorix.feature.betconstructor.presentation.presenter

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import org.melvorix.feature.betconstructor.presentation.view.`BetConstructorSimpleBetView$$State`

class `BetConstructorSimpleBetPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `BetConstructorSimpleBetView$$State`()
}
