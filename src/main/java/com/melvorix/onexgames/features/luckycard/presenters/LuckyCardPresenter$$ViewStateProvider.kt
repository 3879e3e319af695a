/*
 * Hands Moxy a new LuckyCardView$$State for the lucky card presenter on every getViewState call.
 */
package com.melvorix.onexgames.features.luckycard.presenters

import com.melvorix.onexgames.features.luckycard.`LuckyCardView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `LuckyCardPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `LuckyCardView$$State`()
}
