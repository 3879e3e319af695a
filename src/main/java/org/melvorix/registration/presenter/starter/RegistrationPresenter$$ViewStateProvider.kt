/*
 * Gives Moxy a new RegistrationView$$State each time a view state is asked for
 * RegistrationPresenter.
 */
package org.melvorix.registration.presenter.starter

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import org.melvorix.registration.registration.view.starter.registration.`RegistrationView$$State`

class `RegistrationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `RegistrationView$$State`()
}
