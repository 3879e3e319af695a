/*
 * Gives Moxy a new StatisticView$$State each time it needs the view state of a
 * DefaultStatisticPresenter.
 */
package org.melvorix.client1.statistic.presentation.presenters

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import org.melvorix.client1.statistic.presentation.views.`StatisticView$$State`

class `DefaultStatisticPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `StatisticView$$State`()
}
