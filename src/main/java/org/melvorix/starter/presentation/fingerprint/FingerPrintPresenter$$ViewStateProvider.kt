/*
 * Gives Moxy a new FingerPrintView state object whenever one is requested.
 */
package org.melvorix.starter.presentation.fingerprint

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `FingerPrintPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `FingerPrintView$$State`()
}
