/*
 * Tells Moxy how to give MarioFragment its MarioPresenter. Its own field binding comes first, then
 * every field that the BaseOldGameCasinoFragment binder declares.
 */
package com.melvorix.onexgames.features.getbonus

import com.melvorix.onexgames.features.common.activities.base.`BaseOldGameCasinoFragment$$PresentersBinder`
import com.melvorix.onexgames.features.getbonus.presenters.MarioPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `MarioFragment$$PresentersBinder` : PresenterBinder<MarioFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in MarioFragment>> =
        ArrayList<PresenterField<in MarioFragment>>(1).apply {
            add(PresenterFieldBinding())
            addAll(`BaseOldGameCasinoFragment$$PresentersBinder`().presenterFields)
        }

    inner class PresenterFieldBinding :
        PresenterField<MarioFragment>("presenter", null, MarioPresenter::class.java) {

        override fun bind(target: MarioFragment, presenter: MvpPresenter<*>) {
            // The cast relies on Moxy handing back an instance of the MarioPresenter class named
            // in this binding.
            target.presenter = presenter as MarioPresenter
        }

        /**
         * The fragment builds the presenter itself.
         */
        override fun providePresenter(fragment: MarioFragment): MvpPresenter<*> = fragment.providePresenter()
    }
}
