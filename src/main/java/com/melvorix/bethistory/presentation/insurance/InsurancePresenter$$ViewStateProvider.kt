/*
 * Hands Moxy a new InsuranceView$$State on each call, queuing the presenter's commands for the
 * insurance view.
 */
package com.melvorix.bethistory.presentation.insurance

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `InsurancePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `InsuranceView$$State`()
}
