/*
 * Tells Moxy how to give GetBonusFragment its presenter. Its own field binding comes first,
 * followed by every field that the BaseOldGameCasinoFragment binder declares.
 */
package com.melvorix.onexgames.features.getbonus

import com.melvorix.onexgames.features.common.activities.base.`BaseOldGameCasinoFragment$$PresentersBinder`
import com.melvorix.onexgames.features.getbonus.presenters.GetBonusPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `GetBonusFragment$$PresentersBinder` : PresenterBinder<GetBonusFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in GetBonusFragment>> =
        ArrayList<PresenterField<in GetBonusFragment>>(1).apply {
            add(PresenterFieldBinding())
            // The base fragment's fields are appended after this fragment's own binding, so the
            // list grows past its starting capacity of one.
            addAll(`BaseOldGameCasinoFragment$$PresentersBinder`().presenterFields)
        }

    inner class PresenterFieldBinding :
        PresenterField<GetBonusFragment>("presenter", null, GetBonusPresenter::class.java) {

        override fun bind(target: GetBonusFragment, presenter: MvpPresenter<*>) {
            // The cast relies on Moxy handing back an instance of the GetBonusPresenter class
            // named in this binding.
            target.presenter = presenter as GetBonusPresenter
        }

        /**
         * The fragment builds the presenter itself.
         */
        override fun providePresenter(fragment: GetBonusFragment): MvpPresenter<*> = fragment.providePresenter()
    }
}
