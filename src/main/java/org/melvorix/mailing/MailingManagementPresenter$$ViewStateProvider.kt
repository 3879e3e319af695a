/*
 * Gives Moxy a new, empty MailingManagementView state each time the presenter asks for one.
 */
package org.melvorix.mailing

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MailingManagementPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `MailingManagementView$$State`()
}
