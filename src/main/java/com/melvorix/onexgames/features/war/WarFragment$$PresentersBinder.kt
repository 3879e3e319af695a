/*
 * Tells Moxy which presenter fields WarFragment has, so the framework can create and attach them.
 * The list starts with this fragment's own binding for the "presenter" field and then adds the
 * base class binder's fields. The binding gets its presenter from the fragment's providePresenter
 * and assigns it back after casting it to WarPresenter.
 */
package com.melvorix.onexgames.features.war

import com.melvorix.onexgames.features.common.activities.base.`BaseOldGameCasinoFragment$$PresentersBinder`
import com.melvorix.onexgames.features.war.presenters.WarPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `WarFragment$$PresentersBinder` : PresenterBinder<WarFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in WarFragment>> {
        return ArrayList<PresenterField<in WarFragment>>(1).apply {
            add(PresenterFieldBinding())
            // The base fields come after the fragment's own field. The initial capacity of 1 only
            // sizes the list at the start, and it grows as needed.
            addAll(`BaseOldGameCasinoFragment$$PresentersBinder`().presenterFields)
        }
    }

    inner class PresenterFieldBinding :
        PresenterField<WarFragment>("presenter", null, WarPresenter::class.java) {

        override fun bind(target: WarFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as WarPresenter
        }

        override fun providePresenter(fragment: WarFragment): MvpPresenter<*> {
            return fragment.providePresenter()
        }
    }
}
