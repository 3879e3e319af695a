/*
 * Gives Moxy the view state that sits between TimeFilterDialogPresenter and its dialog.
 */
package org.melvorix.feed.linelive.presentation.dialogs.timefilter

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TimeFilterDialogPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `TimeFilterDialogView$$State`()
}
