/*
 * Gives Moxy a new CsUpdatableView$$State each time it needs the view state of a
 * CSStatisticFragmentPresenter.
 */
package org.melvorix.client1.statistic.presentation.presenters

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import org.melvorix.client1.statistic.presentation.views.`CsUpdatableView$$State`

class `CSStatisticFragmentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `CsUpdatableView$$State`()
}
