/*
 * Supplies Moxy with the Red Dog presenter's view state, building a new RedDogView$$State on each
 * call.
 */
package com.melvorix.onexgames.features.reddog.presenters

import com.melvorix.onexgames.features.reddog.`RedDogView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RedDogPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `RedDogView$$State`()
}
