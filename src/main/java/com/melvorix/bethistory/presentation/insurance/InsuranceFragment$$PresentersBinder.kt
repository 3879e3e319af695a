/*
 * Supplies Moxy with the single presenter field of InsuranceFragment, with the tag "presenter" and
 * a null presenter id. The presenter is created by the fragment's own providePresenter.
 */
package com.melvorix.bethistory.presentation.insurance

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `InsuranceFragment$$PresentersBinder` : PresenterBinder<InsuranceFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in InsuranceFragment>> {
        return ArrayList<PresenterField<in InsuranceFragment>>(1).apply {
            add(PresenterFieldBinding())
        }
    }

    inner class PresenterFieldBinding : PresenterField<InsuranceFragment>("presenter", null, InsurancePresenter::class.java) {
        override fun bind(target: InsuranceFragment, presenter: MvpPresenter<*>) {
            // The cast holds because the field is declared with InsurancePresenter::class.java,
            // and providePresenter returns that type.
            target.presenter = presenter as InsurancePresenter
        }

        override fun providePresenter(target: InsuranceFragment): MvpPresenter<*> {
            return target.providePresenter()
        }
    }
}
