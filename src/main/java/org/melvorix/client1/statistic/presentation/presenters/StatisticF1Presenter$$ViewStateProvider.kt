/*
 * Gives Moxy a new F1StatisticView$$State each time it needs the view state of a
 * StatisticF1Presenter.
 */
package org.melvorix.client1.statistic.presentation.presenters

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import org.melvorix.client1.statistic.presentation.views.`F1StatisticView$$State`

class `StatisticF1Presenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `F1StatisticView$$State`()
}
