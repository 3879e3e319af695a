/*
 * Tells Moxy how BalanceManagementFragment gets its presenter. The fragment's createPresenter
 * makes the instance once, and bind stores it in the fragment's presenter property.
 */
package org.melvorix.feature.transactionhistory.view

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy's binder of the fragment's one presenter, written as its annotation processor would make it. */
class `BalanceManagementFragment$$PresentersBinder` : PresenterBinder<BalanceManagementFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in BalanceManagementFragment>> =
        mutableListOf(PresenterBinding())

    /**
     * The field is known to Moxy by the tag "presenter" and the presenter class, with a null
     * presenter id.
     */
    private class PresenterBinding : PresenterField<BalanceManagementFragment>(
        "presenter",
        null,
        TransactionsHistoryPresenter::class.java,
    ) {
        override fun bind(target: BalanceManagementFragment, presenter: MvpPresenter<*>) {
            // Throws ClassCastException if a presenter of another class is bound under this field.
            target.presenter = presenter as TransactionsHistoryPresenter
        }

        override fun providePresenter(target: BalanceManagementFragment): MvpPresenter<*> = target.createPresenter()
    }
}
