/*
 * Gives each requested view state a new AggregatorGamesView state, which buffers the presenter's
 * calls for its views.
 */
package com.drarorix.slot.available.games.presenters

import com.drarorix.slot.gamesbycategory.ui.view.`AggregatorGamesView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AvailableGamesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `AggregatorGamesView$$State`()
}
