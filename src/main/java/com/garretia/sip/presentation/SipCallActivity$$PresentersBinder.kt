/*
 * Lets Moxy fill SipCallActivity's presenter field. getPresenterFields lists one field, named
 * "presenter", of type SipPresenter, whose instance comes from the activity's providePresenter().
 */
package com.garretia.sip.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `SipCallActivity$$PresentersBinder` : PresenterBinder<SipCallActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in SipCallActivity>> =
        mutableListOf(PresenterBinder())

    inner class PresenterBinder : PresenterField<SipCallActivity>("presenter", null, SipPresenter::class.java) {
        override fun bind(target: SipCallActivity, presenter: MvpPresenter<*>) {
            // The cast holds because the field is declared for SipPresenter.
            target.presenter = presenter as SipPresenter
        }

        override fun providePresenter(delegateTarget: SipCallActivity): MvpPresenter<*> = delegateTarget.providePresenter()
    }
}
