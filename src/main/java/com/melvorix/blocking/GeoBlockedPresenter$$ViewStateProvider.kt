/*
 * Hands Moxy a new GeoBlockedView$$State on each call, for the blocking dialog.
 */
package com.melvorix.blocking

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `GeoBlockedPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `GeoBlockedView$$State`()
}
