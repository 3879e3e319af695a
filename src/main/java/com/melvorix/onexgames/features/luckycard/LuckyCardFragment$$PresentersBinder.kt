/*
 * Tells Moxy how to give LuckyCardFragment its presenter: first a binding for the fragment's own
 * presenter field, then every binding from the base casino fragment's binder.
 */
package com.melvorix.onexgames.features.luckycard

import com.melvorix.onexgames.features.common.activities.base.`BaseOldGameCasinoFragment$$PresentersBinder`
import com.melvorix.onexgames.features.luckycard.presenters.LuckyCardPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `LuckyCardFragment$$PresentersBinder` : PresenterBinder<LuckyCardFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in LuckyCardFragment>> =
        ArrayList<PresenterField<in LuckyCardFragment>>(1).apply {
            add(PresenterFieldBinding())
            addAll(`BaseOldGameCasinoFragment$$PresentersBinder`().presenterFields)
        }

    inner class PresenterFieldBinding :
        PresenterField<LuckyCardFragment>("presenter", null, LuckyCardPresenter::class.java) {

        override fun bind(target: LuckyCardFragment, presenter: MvpPresenter<*>) {
            // The cast expects a LuckyCardPresenter, the class named in this binding's
            // constructor.
            target.presenter = presenter as LuckyCardPresenter
        }

        /**
         * The fragment builds the presenter itself, through createPresenter.
         */
        override fun providePresenter(fragment: LuckyCardFragment): MvpPresenter<*> = fragment.createPresenter()
    }
}
