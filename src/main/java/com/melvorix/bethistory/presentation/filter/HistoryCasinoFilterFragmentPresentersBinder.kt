/*
 * Moxy presenter binder for the casino filter screen. It lists one presenter field, and that
 * field's binding asks the fragment's providePresenter for a new instance and writes the bound
 * presenter into the fragment's presenter property.
 */
package com.melvorix.bethistory.presentation.filter

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `HistoryCasinoFilterFragment$$PresentersBinder` :
    PresenterBinder<HistoryCasinoFilterFragment>() {
    override fun getPresenterFields(): List<PresenterField<in HistoryCasinoFilterFragment>> {
        val presenterBindings = ArrayList<PresenterField<in HistoryCasinoFilterFragment>>(1)
        presenterBindings.add(
            PresenterFieldBinding()
        )
        return presenterBindings
    }

    inner class PresenterFieldBinding : PresenterField<HistoryCasinoFilterFragment>(
        "presenter",
        null,
        HistoryCasinoFilterPresenter::class.java
    ) {

        override fun bind(
            target: HistoryCasinoFilterFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast expects the presenter created for this field, which is a
            // HistoryCasinoFilterPresenter.
            target.presenter = presenter as HistoryCasinoFilterPresenter
        }

        override fun providePresenter(delegateTarget: HistoryCasinoFilterFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }

    }
}
