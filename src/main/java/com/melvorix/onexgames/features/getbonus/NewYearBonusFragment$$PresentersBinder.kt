/*
 * Tells Moxy how to give NewYearBonusFragment its presenter. It binds the same GetBonusPresenter
 * class that GetBonusFragment uses, followed by the BaseOldGameCasinoFragment binder's fields.
 */
package com.melvorix.onexgames.features.getbonus

import com.melvorix.onexgames.features.common.activities.base.`BaseOldGameCasinoFragment$$PresentersBinder`
import com.melvorix.onexgames.features.getbonus.presenters.GetBonusPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `NewYearBonusFragment$$PresentersBinder` : PresenterBinder<NewYearBonusFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in NewYearBonusFragment>> =
        ArrayList<PresenterField<in NewYearBonusFragment>>(1).apply {
            add(PresenterFieldBinding())
            addAll(`BaseOldGameCasinoFragment$$PresentersBinder`().presenterFields)
        }

    inner class PresenterFieldBinding :
        PresenterField<NewYearBonusFragment>("presenter", null, GetBonusPresenter::class.java) {

        override fun bind(target: NewYearBonusFragment, presenter: MvpPresenter<*>) {
            // The cast relies on Moxy handing back a GetBonusPresenter.
            target.presenter = presenter as GetBonusPresenter
        }

        /**
         * The fragment builds the presenter itself.
         */
        override fun providePresenter(fragment: NewYearBonusFragment): MvpPresenter<*> = fragment.providePresenter()
    }
}
