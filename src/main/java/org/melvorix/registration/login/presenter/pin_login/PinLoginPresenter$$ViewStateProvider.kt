/*
 * Gives Moxy a new PinLoginView$$State, the view state PinLoginPresenter drives.
 */
package org.melvorix.registration.login.presenter.pin_login

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import org.melvorix.registration.login.view.`PinLoginView$$State`

class `PinLoginPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `PinLoginView$$State`()
}
