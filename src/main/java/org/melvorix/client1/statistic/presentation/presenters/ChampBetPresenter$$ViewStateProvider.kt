/*
 * Gives Moxy a new ChampBetView$$State each time it needs the view state of a ChampBetPresenter.
 */
package org.melvorix.client1.statistic.presentation.presenters

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import org.melvorix.client1.statistic.ui.view.`ChampBetView$$State`

class `ChampBetPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `ChampBetView$$State`()
}
