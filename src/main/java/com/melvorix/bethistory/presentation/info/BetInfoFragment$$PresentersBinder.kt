/*
 * Moxy binder for BetInfoFragment with two fields. Each field names a fragment property, gets its
 * presenter from the fragment's provide method, and assigns the presenter back with a cast.
 * getPresenterFields hands both fields to Moxy.
 */
package com.melvorix.bethistory.presentation.info

import com.melvorix.bethistory.presentation.dialogs.HistoryMenuPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `BetInfoFragment$$PresentersBinder` : PresenterBinder<BetInfoFragment>() {

    inner class BetInfoPresenterField : PresenterField<BetInfoFragment>(
        "presenter",
        null,
        BetInfoPresenter::class.java
    ) {
        override fun bind(target: BetInfoFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the provider returns another presenter type.
            target.presenter = presenter as BetInfoPresenter
        }

        override fun providePresenter(target: BetInfoFragment): MvpPresenter<*> =
            target.providePresenter()
    }

    inner class HistoryMenuPresenterField : PresenterField<BetInfoFragment>(
        "menuPresenter",
        null,
        HistoryMenuPresenter::class.java
    ) {
        override fun bind(target: BetInfoFragment, presenter: MvpPresenter<*>) {
            target.menuPresenter = presenter as HistoryMenuPresenter
        }

        override fun providePresenter(target: BetInfoFragment): MvpPresenter<*> =
            target.provideMenuPresenter()
    }

    /**
     * A new list is built on each call, with the main presenter field before the menu field.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in BetInfoFragment>> {
        return mutableListOf(
            BetInfoPresenterField(),
            HistoryMenuPresenterField()
        )
    }
}
