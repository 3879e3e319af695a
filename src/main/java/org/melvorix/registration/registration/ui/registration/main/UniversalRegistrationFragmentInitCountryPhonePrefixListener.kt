package org.melvorix.registration.registration.ui.registration.main

import com.melvorix.onexuser.domain.registration.RegistrationChoice
import kotlin.jvm.internal.FunctionReferenceImpl
import org.melvorix.registration.presenter.starter.registration.UniversalRegistrationPresenter

/**
 * Bound to one presenter instance and forwards each chosen country to its onCountryChosen.
 */
internal class UniversalRegistrationFragmentInitCountryPhonePrefixListener(presenter: Any?) :
    FunctionReferenceImpl(1, presenter, UniversalRegistrationPresenter::class.java, "onCountryChosen", "onCountryChosen(Lcom/melvorix/onexuser/domain/registration/RegistrationChoice;)V", 0),
    (RegistrationChoice) -> Unit {

    /**
     * A null receiver, or one that is not a UniversalRegistrationPresenter, makes this cast throw.
     */
    override fun invoke(registrationChoice: RegistrationChoice) {
        (receiver as UniversalRegistrationPresenter).onCountryChosen(registrationChoice)
    }
}
