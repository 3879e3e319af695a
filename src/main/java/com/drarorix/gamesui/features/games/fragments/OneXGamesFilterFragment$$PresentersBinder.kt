/*
 * Lets Moxy create and attach the filter fragment's presenter. Its one field, tagged "presenter",
 * is built through the fragment's providePresenter and stored back by bind.
 */
package com.drarorix.gamesui.features.games.fragments

import com.drarorix.gamesui.features.games.presenters.OneXGamesFilterPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `OneXGamesFilterFragment$$PresentersBinder` : PresenterBinder<OneXGamesFilterFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in OneXGamesFilterFragment>> =
        arrayListOf(PresenterBinding())

    inner class PresenterBinding :
        PresenterField<OneXGamesFilterFragment>("presenter", null, OneXGamesFilterPresenter::class.java) {

        override fun bind(target: OneXGamesFilterFragment, presenter: MvpPresenter<*>) {
            // The cast throws if the fragment's providePresenter returns any other presenter type.
            target.presenter = presenter as OneXGamesFilterPresenter
        }

        override fun providePresenter(delegated: OneXGamesFilterFragment): MvpPresenter<*> =
            delegated.providePresenter()
    }
}
