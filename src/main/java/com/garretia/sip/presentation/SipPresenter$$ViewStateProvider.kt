/*
 * Gives Moxy a new SipView$$State to stand between the presenter and its views.
 */
package com.garretia.sip.presentation

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SipPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `SipView$$State`()
}
