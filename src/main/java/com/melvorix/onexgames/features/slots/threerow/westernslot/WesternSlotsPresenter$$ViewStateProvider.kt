/*
 * Gives Moxy a new `WesternSlotView$$State` on each call, to serve as the presenter's view state.
 */
package com.melvorix.onexgames.features.slots.threerow.westernslot

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `WesternSlotsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `WesternSlotView$$State`()
}
