/*
 * Tells Moxy which presenter field AvailableGamesFragment has and how to fill it.
 * getPresenterFields returns one PresenterField for the field named presenter. Its
 * providePresenter calls the fragment's own providePresenter, and its bind stores the result in
 * the fragment.
 */
package com.drarorix.slot.available.games.fragments

import com.drarorix.slot.available.games.presenters.AvailableGamesPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `AvailableGamesFragment$$PresentersBinder` :
    PresenterBinder<AvailableGamesFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in AvailableGamesFragment>> {
        val presenterFields: MutableList<PresenterField<in AvailableGamesFragment>> =
            ArrayList(1)
        run {
            val presenterBinder: PresenterField<in AvailableGamesFragment> =
                PresenterBinding()
            presenterFields.add(presenterBinder)
        }
        return presenterFields
    }

    inner class PresenterBinding : PresenterField<AvailableGamesFragment>(
        "presenter", null, AvailableGamesPresenter::class.java
    ) {
        override fun bind(
            target: AvailableGamesFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast holds because the fragment's providePresenter is typed to return an
            // AvailableGamesPresenter.
            target.presenter = presenter as AvailableGamesPresenter
        }

        override fun providePresenter(delegated: AvailableGamesFragment): MvpPresenter<*> =
            delegated.providePresenter()
    }
}
