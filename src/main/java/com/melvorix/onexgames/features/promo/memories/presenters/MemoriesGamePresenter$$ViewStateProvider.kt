/*
 * Moxy asks this provider for MemoriesGamePresenter's view state; each call returns a new
 * MemoriesGameView$$State.
 */
package com.melvorix.onexgames.features.promo.memories.presenters

import com.melvorix.onexgames.features.promo.memories.`MemoriesGameView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MemoriesGamePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `MemoriesGameView$$State`()
}
