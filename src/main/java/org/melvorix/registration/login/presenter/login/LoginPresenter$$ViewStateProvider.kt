/*
 * Gives Moxy a new LoginView$$State, the view state LoginPresenter drives.
 */
package org.melvorix.registration.login.presenter.login

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import org.melvorix.registration.login.view.`LoginView$$State`

class `LoginPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `LoginView$$State`()
}
