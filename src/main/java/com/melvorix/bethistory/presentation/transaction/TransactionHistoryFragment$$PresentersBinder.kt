/*
 * Lets Moxy fill the fragment's presenter field. The binder reports a single field binding, which
 * gets a new presenter from the fragment's createPresenter and then stores it, cast to
 * TransactionHistoryPresenter, in fragment.presenter.
 */
package com.melvorix.bethistory.presentation.transaction

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `TransactionHistoryFragment$$PresentersBinder` :
    PresenterBinder<TransactionHistoryFragment>() {

    override fun getPresenterFields() =
        arrayListOf<PresenterField<in TransactionHistoryFragment>>(
            PresenterBinding()
        )

    inner class PresenterBinding :
        PresenterField<TransactionHistoryFragment>(
            "presenter",
            null,
            TransactionHistoryPresenter::class.java
        ) {

        override fun bind(
            fragment: TransactionHistoryFragment,
            presenter: MvpPresenter<*>
        ) = with(fragment) {
            // The cast throws ClassCastException if providePresenter ever returns a presenter of
            // another type.
            this.presenter = presenter as TransactionHistoryPresenter
        }

        override fun providePresenter(fragment: TransactionHistoryFragment): MvpPresenter<*> =
            fragment.createPresenter()
    }
}
