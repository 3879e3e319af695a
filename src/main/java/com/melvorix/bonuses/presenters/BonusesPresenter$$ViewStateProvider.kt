/*
 * Supplies the presenter a new BonusesView$$State to hold and pass on its view commands.
 */
package com.melvorix.bonuses.presenters

import com.melvorix.bonuses.views.`BonusesView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `BonusesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `BonusesView$$State`()
}
