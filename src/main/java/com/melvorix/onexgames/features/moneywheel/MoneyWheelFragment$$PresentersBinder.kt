/*
 * Binds Moxy presenters for MoneyWheelFragment. It lists one field for the fragment's own
 * MoneyWheelPresenter, then every field from the base fragment's binder, so the inherited
 * presenters are bound as well. For its own field, Moxy gets the presenter from the fragment's
 * createPresenter and assigns it back to moneyWheelPresenter.
 */
package com.melvorix.onexgames.features.moneywheel

import com.melvorix.onexgames.features.common.activities.base.`BaseOldGameCasinoFragment$$PresentersBinder`
import com.melvorix.onexgames.features.moneywheel.presenters.MoneyWheelPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `MoneyWheelFragment$$PresentersBinder` :
    PresenterBinder<MoneyWheelFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in MoneyWheelFragment>> {
        // The capacity of 1 only sizes the list at the start; addAll grows it to hold the base
        // fields.
        val fields = ArrayList<PresenterField<in MoneyWheelFragment>>(1)
        fields.add(MoneyWheelPresenterField())
        fields.addAll(
            `BaseOldGameCasinoFragment$$PresentersBinder`(
            ).presenterFields
        )
        return fields
    }

    inner class MoneyWheelPresenterField : PresenterField<MoneyWheelFragment>(
        "moneyWheelPresenter",
        null,
        MoneyWheelPresenter::class.java
    ) {
        override fun bind(userView: MoneyWheelFragment, presenter: MvpPresenter<*>) {
            // The cast relies on Moxy passing the presenter that providePresenter created for this
            // field.
            userView.moneyWheelPresenter = presenter as MoneyWheelPresenter
        }

        override fun providePresenter(delegated: MoneyWheelFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }
    }
}
