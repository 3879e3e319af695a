/*
 * Tells Moxy which presenter fields RedDogFragment has: its own "presenter" field, then those from
 * BaseOldGameCasinoFragment's binder. Moxy gets the instance for the own field from the fragment's
 * providePresenter, and bind stores it back with a cast to RedDogPresenter.
 */
package com.melvorix.onexgames.features.reddog

import com.melvorix.onexgames.features.common.activities.base.`BaseOldGameCasinoFragment$$PresentersBinder`
import com.melvorix.onexgames.features.reddog.presenters.RedDogPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `RedDogFragment$$PresentersBinder` : PresenterBinder<RedDogFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in RedDogFragment>> =
        ArrayList<PresenterField<in RedDogFragment>>(1).apply {
            add(PresenterFieldBinding())
            // The base class's fields follow this class's own, so its presenters are bound as
            // well.
            addAll(`BaseOldGameCasinoFragment$$PresentersBinder`().presenterFields)
        }

    inner class PresenterFieldBinding :
        PresenterField<RedDogFragment>("presenter", null, RedDogPresenter::class.java) {

        override fun bind(target: RedDogFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as RedDogPresenter
        }

        override fun providePresenter(fragment: RedDogFragment): MvpPresenter<*> = fragment.providePresenter()
    }
}
