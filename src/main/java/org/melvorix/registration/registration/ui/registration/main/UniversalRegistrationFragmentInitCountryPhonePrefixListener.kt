/*
 * Serves as a (RegistrationChoice) -> Unit callback that passes each chosen country straight to
 * the presenter's onCountryChosen.
 */
package org.melvorix.registration.registration.ui.registration.main

import com.melvorix.onexuser.domain.registration.RegistrationChoice
import org.melvorix.registration.presenter.starter.registration.UniversalRegistrationPresenter

internal class UniversalRegistrationFragmentInitCountryPhonePrefixListener(private val receiver: Any?) :
    (RegistrationChoice) -> Unit {

    /**
     * The cast runs on each call, so a null or non-presenter receiver fails only when a choice
     * arrives.
     */
    override fun invoke(registrationChoice: RegistrationChoice) {
        (receiver as UniversalRegistrationPresenter).onCountryChosen(registrationChoice)
    }
}
