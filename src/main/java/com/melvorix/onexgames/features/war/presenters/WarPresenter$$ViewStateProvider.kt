/*
 * Gives each War presenter a new WarView$$State as the view state its commands go through.
 */
package com.melvorix.onexgames.features.war.presenters

import com.melvorix.onexgames.features.war.`WarView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `WarPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `WarView$$State`()
}
