/*
 * Tells Moxy which view state backs a RestoreByEmailPresenter.
 */
package org.melvorix.password.restore.child.email

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RestoreByEmailPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `RestoreByEmailView$$State`()
}
