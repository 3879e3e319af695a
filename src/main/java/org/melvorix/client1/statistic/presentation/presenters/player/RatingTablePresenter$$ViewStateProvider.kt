/*
 * Gives Moxy a new RatingTableView$$State each time it needs the view state of a
 * RatingTablePresenter.
 */
package org.melvorix.client1.statistic.presentation.presenters.player

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import org.melvorix.client1.statistic.presentation.views.`RatingTableView$$State`

class `RatingTablePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `RatingTableView$$State`()
}
