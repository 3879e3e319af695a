/*
 * Gives each Wild fruits presenter a new WildFruitsView$$State as the view state its commands go
 * through.
 */
package com.melvorix.onexgames.features.wildfruits.presenters

import com.melvorix.onexgames.features.wildfruits.`WildFruitsView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `WildFruitsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `WildFruitsView$$State`()
}
