/*
 * Gives Moxy the view state for `ExpressEventsPresenter`: a new `ExpressEventsView$$State` on each
 * call.
 */
package org.melvorix.dayexpress.presentation

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ExpressEventsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `ExpressEventsView$$State`()
}
