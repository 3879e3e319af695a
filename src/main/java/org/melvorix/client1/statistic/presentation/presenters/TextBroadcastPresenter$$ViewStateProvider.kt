/*
 * Gives Moxy a new TextBroadcastView$$State each time it needs the view state of a
 * TextBroadcastPresenter.
 */
package org.melvorix.client1.statistic.presentation.presenters

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import org.melvorix.client1.statistic.presentation.views.`TextBroadcastView$$State`

class `TextBroadcastPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `TextBroadcastView$$State`()
}
