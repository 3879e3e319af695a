/*
 * Lets Moxy create the MarioView state object that MarioPresenter's calls pass through.
 */
package com.melvorix.onexgames.features.getbonus.presenters

import com.melvorix.onexgames.features.getbonus.`MarioView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MarioPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `MarioView$$State`()
}
