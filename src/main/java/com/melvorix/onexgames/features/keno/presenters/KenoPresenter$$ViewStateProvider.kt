/*
 * Gives Moxy a new KenoView$$State as the Keno presenter's view state on every call.
 */
package com.melvorix.onexgames.features.keno.presenters

import com.melvorix.onexgames.features.keno.`KenoView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `KenoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `KenoView$$State`()
}
