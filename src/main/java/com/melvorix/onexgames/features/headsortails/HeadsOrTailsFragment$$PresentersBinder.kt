/*
 * Tells Moxy how to create and inject this fragment's presenter. getPresenterFields lists one
 * field that builds a HeadsOrTailsPresenter through the fragment and assigns it to the fragment's
 * presenter property, followed by the base fragment binder's own fields.
 */
package com.melvorix.onexgames.features.headsortails

import com.melvorix.onexgames.features.common.activities.base.`BaseOldGameCasinoFragment$$PresentersBinder`
import com.melvorix.onexgames.features.headsortails.presenters.HeadsOrTailsPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `HeadsOrTailsFragment$$PresentersBinder` : PresenterBinder<HeadsOrTailsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in HeadsOrTailsFragment>> =
        ArrayList<PresenterField<in HeadsOrTailsFragment>>(1).apply {
            add(PresenterFieldBinding())
            // The fragment's own field comes first, then the base binder's. ArrayList(1) only sets
            // the starting capacity, so the list grows to hold them all.
            addAll(`BaseOldGameCasinoFragment$$PresentersBinder`().presenterFields)
        }

    inner class PresenterFieldBinding :
        PresenterField<HeadsOrTailsFragment>("presenter", null, HeadsOrTailsPresenter::class.java) {

        override fun bind(target: HeadsOrTailsFragment, presenter: MvpPresenter<*>) {
            // The presenter handed in must be a HeadsOrTailsPresenter, or this cast throws
            // ClassCastException.
            target.presenter = presenter as HeadsOrTailsPresenter
        }

        override fun providePresenter(fragment: HeadsOrTailsFragment): MvpPresenter<*> = fragment.providePresenter()
    }
}
