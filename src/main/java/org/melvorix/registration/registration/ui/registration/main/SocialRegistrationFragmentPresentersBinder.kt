/*
 * Tells Moxy how to create and attach the SocialRegistrationPresenter of a
 * SocialRegistrationFragment, through a single field tagged "presenter" with no presenter id.
 */
package org.melvorix.registration.registration.ui.registration.main

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import org.melvorix.registration.registration.presenter.starter.registration.SocialRegistrationPresenter

class `SocialRegistrationFragment$$PresentersBinder` : PresenterBinder<SocialRegistrationFragment>() {
    override fun getPresenterFields(): List<PresenterField<in SocialRegistrationFragment>> {
        return mutableListOf(PresenterFieldBinding())
    }

    inner class PresenterFieldBinding : PresenterField<SocialRegistrationFragment>("presenter", null, SocialRegistrationPresenter::class.java) {
        override fun bind(fragment: SocialRegistrationFragment, presenter: MvpPresenter<*>) {
            // Assigns the presenter Moxy keeps for this tag to fragment.presenter.
            fragment.presenter = presenter as SocialRegistrationPresenter
        }

        /**
         * Moxy calls this when it holds no presenter under this field's tag, and the new presenter
         * then goes through bind.
         */
        override fun providePresenter(fragment: SocialRegistrationFragment): MvpPresenter<*> {
            return fragment.createPresenter()
        }
    }
}
