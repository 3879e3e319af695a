/*
 * Gives Moxy the view state for SocialRegistrationPresenter: each getViewState call returns a new
 * BaseRegistrationView$$State, the same state type the universal form uses.
 */
package org.melvorix.registration.registration.presenter.starter.registration

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import org.melvorix.registration.registration.view.starter.registration.`BaseRegistrationView$$State`

class `SocialRegistrationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `BaseRegistrationView$$State`()
}
