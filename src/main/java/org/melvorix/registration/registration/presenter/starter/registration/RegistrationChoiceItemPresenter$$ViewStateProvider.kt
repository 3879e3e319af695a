/*
 * Gives Moxy the view state for RegistrationChoiceItemPresenter: each getViewState call returns a
 * new RegistrationChoiceItemView$$State object.
 */
package org.melvorix.registration.registration.presenter.starter.registration

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import org.melvorix.registration.registration.view.starter.registration.`RegistrationChoiceItemView$$State`

class `RegistrationChoiceItemPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `RegistrationChoiceItemView$$State`()
}
