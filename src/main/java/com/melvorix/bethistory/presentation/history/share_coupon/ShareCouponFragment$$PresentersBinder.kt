/*
 * Connects the fragment's presenter field to Moxy: the single field binding asks the fragment to
 * build the presenter through createPresenter, then assigns the presenter Moxy hands back into the
 * fragment's presenter property.
 */
package com.melvorix.bethistory.presentation.history.share_coupon

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ShareCouponFragment$$PresentersBinder` : PresenterBinder<ShareCouponFragment>() {
    override fun getPresenterFields(): List<PresenterField<in ShareCouponFragment>> {
        return arrayListOf<PresenterField<in ShareCouponFragment>>(PresenterFieldBinding())
    }

    inner class PresenterFieldBinding : PresenterField<ShareCouponFragment>("presenter", null,
        ShareCouponPresenter::class.java) {
        override fun bind(target: ShareCouponFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter for this field returns a
            // ShareCouponPresenter.
            target.presenter = presenter as ShareCouponPresenter
        }

        override fun providePresenter(delegateTarget: ShareCouponFragment): MvpPresenter<*> {
            return delegateTarget.createPresenter()
        }

    }
}
