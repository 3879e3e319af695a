/*
 * Tells Moxy how to supply and inject the fragment's single presenter: the field binding asks the
 * fragment to create the presenter, then writes the instance Moxy returns into the presenter
 * property.
 */
package org.melvorix.registration.registration.ui.registration.main

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import org.melvorix.registration.presenter.starter.registration.UniversalRegistrationPresenter

class `UniversalRegistrationFragment$$PresentersBinder` : PresenterBinder<UniversalRegistrationFragment>() {

    inner class PresenterFieldBinding : PresenterField<UniversalRegistrationFragment>("presenter", null, UniversalRegistrationPresenter::class.java) {

        /**
         * The cast assumes Moxy passes back the same presenter type that providePresenter created.
         */
        override fun bind(universalRegistrationFragment: UniversalRegistrationFragment, mvpPresenter: MvpPresenter<*>) {
            universalRegistrationFragment.presenter = mvpPresenter as UniversalRegistrationPresenter
        }

        override fun providePresenter(universalRegistrationFragment: UniversalRegistrationFragment): MvpPresenter<*> {
            return universalRegistrationFragment.providePresenter()
        }
    }

    /**
     * Only one field is registered, so the list is presized to one element.
     */
    override fun getPresenterFields(): List<PresenterField<in UniversalRegistrationFragment>> {
        val list = ArrayList<PresenterField<in UniversalRegistrationFragment>>(1)
        list.add(PresenterFieldBinding())
        return list
    }
}
