/*
 * Connects HistoryStatusFilterDialog to Moxy by reporting its single presenter field, of type
 * StatusFilterPresenter. Moxy gets the instance from the dialog's providePresenter and writes the
 * bound presenter back into the dialog's presenter property.
 */
package com.melvorix.bethistory.presentation.dialogs

import com.melvorix.bethistory.presentation.filter.StatusFilterPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `HistoryStatusFilterDialog$$PresentersBinder` : PresenterBinder<HistoryStatusFilterDialog>() {
    override fun getPresenterFields(): MutableList<PresenterField<in HistoryStatusFilterDialog>> =
        mutableListOf(PresenterFieldImpl())

    inner class PresenterFieldImpl : PresenterField<HistoryStatusFilterDialog>(
        "presenter", null, StatusFilterPresenter::class.java
    ) {
        override fun bind(target: HistoryStatusFilterDialog, presenter: MvpPresenter<*>) {
            // The cast holds because the field is declared with the StatusFilterPresenter class.
            target.presenter = presenter as StatusFilterPresenter
        }

        override fun providePresenter(delegateTarget: HistoryStatusFilterDialog): MvpPresenter<*> =
            delegateTarget.providePresenter()
    }
}
