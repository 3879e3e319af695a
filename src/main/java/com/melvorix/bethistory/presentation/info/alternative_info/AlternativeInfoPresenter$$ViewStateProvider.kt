/*
 * Hands Moxy a new AlternativeInfoView$$State on each call, to queue commands between presenter
 * and view.
 */
package com.melvorix.bethistory.presentation.info.alternative_info

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AlternativeInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `AlternativeInfoView$$State`()
}
