/*
 * Connects SaleCouponFragment to Moxy by declaring a single presenter field, letting the fragment
 * create the presenter and writing the built instance into its presenter property.
 */
package com.melvorix.bethistory.presentation.sale

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `SaleCouponFragment$$PresentersBinder` : PresenterBinder<SaleCouponFragment>() {
    override fun getPresenterFields() = listOf(SaleCouponPresenterField())

    inner class SaleCouponPresenterField : PresenterField<SaleCouponFragment>(
        "presenter", null, SaleCouponPresenter::class.java
    ) {
        override fun bind(target: SaleCouponFragment, presenter: MvpPresenter<*>) {
            // The cast holds because the field is declared for SaleCouponPresenter.
            target.presenter = presenter as SaleCouponPresenter
        }

        override fun providePresenter(delegateTarget: SaleCouponFragment) = delegateTarget.providePresenter()
    }
}
