/*
 * Binds the fragment's presenter property for Moxy. The single field binder obtains a new
 * PinLoginPresenter from the fragment's createPresenter method. Moxy then writes the delivered
 * presenter back into the fragment's presenter property.
 */
package org.melvorix.registration.login.ui.pin_login

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import org.melvorix.registration.login.presenter.pin_login.PinLoginPresenter

class `PinLoginFragment$$PresentersBinder` : PresenterBinder<PinLoginFragment>() {

    inner class PresenterFieldBinder :
        PresenterField<PinLoginFragment>("presenter", null, PinLoginPresenter::class.java) {

        override fun bind(instance: PinLoginFragment, presenter: MvpPresenter<*>) {
            // The unchecked cast relies on the field being registered with PinLoginPresenter as
            // its presenter class.
            instance.presenter = presenter as PinLoginPresenter
        }

        override fun providePresenter(instance: PinLoginFragment): MvpPresenter<*> =
                instance.createPresenter()
    }

    override fun getPresenterFields(): List<PresenterField<in PinLoginFragment>> {
        return mutableListOf(PresenterFieldBinder())
    }
}
