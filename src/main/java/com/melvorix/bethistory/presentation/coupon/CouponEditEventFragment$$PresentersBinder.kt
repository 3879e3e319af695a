/*
 * Tells Moxy which presenter fields CouponEditEventFragment has and how to fill them: one holds a
 * MakeBetRequestPresenter and one a CouponEditEventPresenter. Each field builds its presenter by
 * calling the fragment's own provide method. It binds the presenter by casting it and assigning it
 * to the matching property.
 */
package com.melvorix.bethistory.presentation.coupon

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import org.melvorix.makebet.request.presentation.MakeBetRequestPresenter

class `CouponEditEventFragment$$PresentersBinder` : PresenterBinder<CouponEditEventFragment>() {

    /**
     * Each call returns new field objects, one per presenter property.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in CouponEditEventFragment>> =
        arrayListOf(MakeBetRequestPresenterField(), PresenterFieldImpl())

    inner class MakeBetRequestPresenterField :
        PresenterField<CouponEditEventFragment>("makeBetRequestPresenter", null, MakeBetRequestPresenter::class.java) {

        override fun bind(target: CouponEditEventFragment, presenter: MvpPresenter<*>) {
            // A presenter of another class makes this cast throw ClassCastException.
            target.makeBetRequestPresenter = presenter as MakeBetRequestPresenter
        }

        override fun providePresenter(target: CouponEditEventFragment): MvpPresenter<*> = target.provideMakeBetRequestPresenter()
    }

    inner class PresenterFieldImpl :
        PresenterField<CouponEditEventFragment>("presenter", null, CouponEditEventPresenter::class.java) {

        override fun bind(target: CouponEditEventFragment, presenter: MvpPresenter<*>) {
            // Same cast rule as above, for the screen's own presenter.
            target.presenter = presenter as CouponEditEventPresenter
        }

        override fun providePresenter(target: CouponEditEventFragment): MvpPresenter<*> = target.providePresenter()
    }
}
