/*
 * Moxy gets MemoriesPresenter's view state here: a new MemoryView$$State on each call.
 */
package com.melvorix.onexgames.features.promo.memories.presenters

import com.melvorix.onexgames.features.promo.memories.`MemoryView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MemoriesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `MemoryView$$State`()
}
