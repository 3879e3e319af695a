/*
 * Supplies Moxy with the activity's single presenter field: providePresenter gets the presenter
 * from the activity's createPresenter, and bind stores it in activity.presenter.
 */
package com.drarorix.slot.gamesingle

import com.drarorix.slot.sms.presenters.WalletAddGetMoneyPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `WalletAddGetMoneyActivity$$PresentersBinder` : PresenterBinder<WalletAddGetMoneyActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in WalletAddGetMoneyActivity>> {
        return mutableListOf(PresenterFieldBinder())
    }

    inner class PresenterFieldBinder : PresenterField<WalletAddGetMoneyActivity>("presenter", null, WalletAddGetMoneyPresenter::class.java) {

        override fun bind(activity: WalletAddGetMoneyActivity, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy passes a presenter that is not a
            // WalletAddGetMoneyPresenter.
            activity.presenter = presenter as WalletAddGetMoneyPresenter
        }

        override fun providePresenter(activity: WalletAddGetMoneyActivity): MvpPresenter<*> {
            return activity.createPresenter()
        }

    }

}
