/*
 * Binds one presenter into RegistrationFragment: getPresenterFields lists a single Field, which
 * asks the fragment's createPresenter for the instance and writes it to the fragment's presenter
 * property.
 */
package org.melvorix.registration.registration.ui.registration

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import org.melvorix.registration.presenter.starter.RegistrationPresenter

/** Moxy's binder for the chooser: the presenter comes from its @ProvidePresenter method. */
class `RegistrationFragment$$PresentersBinder` : PresenterBinder<RegistrationFragment>() {

    override fun getPresenterFields(): List<PresenterField<in RegistrationFragment>> = listOf(Field())

    inner class Field : PresenterField<RegistrationFragment>("presenter", null, RegistrationPresenter::class.java) {

        override fun bind(target: RegistrationFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if anything but a RegistrationPresenter arrives.
            target.presenter = presenter as RegistrationPresenter
        }

        override fun providePresenter(delegated: RegistrationFragment): MvpPresenter<*> = delegated.createPresenter()
    }
}
