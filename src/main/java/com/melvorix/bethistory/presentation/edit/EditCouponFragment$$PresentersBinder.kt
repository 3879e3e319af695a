/*
 * Moxy reads the field list from getPresenterFields, asks a field to provide a presenter, then
 * calls bind to store it. The list is created sized for its one element.
 */
package com.melvorix.bethistory.presentation.edit

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Binds the single presenter field of EditCouponFragment, made by its own providePresenter. */
class `EditCouponFragment$$PresentersBinder` : PresenterBinder<EditCouponFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in EditCouponFragment>> =
        ArrayList<PresenterField<in EditCouponFragment>>(1).apply { add(PresenterFieldBinding()) }

    inner class PresenterFieldBinding :
        PresenterField<EditCouponFragment>("presenter", null, EditCouponPresenter::class.java) {
        override fun bind(target: EditCouponFragment, presenter: MvpPresenter<*>) {
            // The cast throws if a presenter of another class arrives.
            target.presenter = presenter as EditCouponPresenter
        }

        override fun providePresenter(target: EditCouponFragment): MvpPresenter<*> = target.providePresenter()
    }
}
