/*
 * Gives Moxy a new CSStatisticView$$State each time it needs the view state of a
 * CSStatisticPresenter.
 */
package org.melvorix.client1.statistic.presentation.presenters

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import org.melvorix.client1.statistic.presentation.views.`CSStatisticView$$State`

class `CSStatisticPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `CSStatisticView$$State`()
}
