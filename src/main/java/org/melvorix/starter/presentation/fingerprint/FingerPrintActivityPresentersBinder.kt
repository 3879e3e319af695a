/*
 * Tells Moxy that FingerPrintActivity has one presenter field, named presenter, of type
 * FingerPrintPresenter, with no tag. bind stores the instance Moxy hands over in that field with
 * an unchecked cast. providePresenter leaves creation to the activity's providePresenter method,
 * so the presenter comes from its dagger Lazy.
 */
package org.melvorix.starter.presentation.fingerprint

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// generated, do not modify.
public class `FingerPrintActivity$$PresentersBinder` : PresenterBinder<FingerPrintActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in FingerPrintActivity>> {
        val presenters = mutableListOf<PresenterField<in FingerPrintActivity>>(PresenterFieldBinder())
        return presenters
    }
    inner class PresenterFieldBinder() : PresenterField<FingerPrintActivity>("presenter", null, FingerPrintPresenter::class.java) {
        override fun bind(target: FingerPrintActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as FingerPrintPresenter
        }

        override fun providePresenter(delegateTarget: FingerPrintActivity): MvpPresenter<*> = delegateTarget.providePresenter()
    }
}
