/*
 * Gives Moxy the StarterView state object, which keeps and replays StarterPresenter's commands to
 * its views.
 */
package org.melvorix.starter.presentation.starter

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `StarterPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `StarterView$$State`()
}
