/*
 * Binds one presenter into RegistrationChoiceItemDialog: the single field asks the dialog's
 * createPresenter for the instance and writes it to the dialog's presenter property.
 */
package org.melvorix.registration.registration.ui.registration.choice

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import org.melvorix.registration.registration.presenter.starter.registration.RegistrationChoiceItemPresenter

/** Moxy's binder for the dialog: the presenter comes from its @ProvidePresenter method. */
class `RegistrationChoiceItemDialog$$PresentersBinder` : PresenterBinder<RegistrationChoiceItemDialog>() {

    /**
     * Inside this class the name PresenterBinder means the inner field class below, not Moxy's
     * base class, so the list holds one field.
     */
    override fun getPresenterFields(): List<PresenterField<in RegistrationChoiceItemDialog>> = listOf(PresenterBinder())

    inner class PresenterBinder :
        PresenterField<RegistrationChoiceItemDialog>("presenter", null, RegistrationChoiceItemPresenter::class.java) {

        override fun bind(target: RegistrationChoiceItemDialog, presenter: MvpPresenter<*>) {
            target.presenter = presenter as RegistrationChoiceItemPresenter
        }

        override fun providePresenter(delegated: RegistrationChoiceItemDialog): MvpPresenter<*> = delegated.createPresenter()
    }
}
