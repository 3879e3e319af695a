/*
 * Lets Moxy create the GetBonusView state object that GetBonusPresenter's calls pass through.
 */
package com.melvorix.onexgames.features.getbonus.presenters

import com.melvorix.onexgames.features.getbonus.`GetBonusView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `GetBonusPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `GetBonusView$$State`()
}
