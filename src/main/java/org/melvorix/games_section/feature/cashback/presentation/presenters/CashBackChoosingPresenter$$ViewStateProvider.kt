/*
 * Gives Moxy the view state for this presenter's views: a new CashBackChoosingView$$State on each
 * call.
 */
package org.melvorix.games_section.feature.cashback.presentation.presenters

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import org.melvorix.games_section.feature.cashback.presentation.views.`CashBackChoosingView$$State`

class `CashBackChoosingPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `CashBackChoosingView$$State`()
}
