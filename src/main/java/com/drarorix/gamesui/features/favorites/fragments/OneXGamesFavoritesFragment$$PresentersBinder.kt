/*
 * Lets Moxy create and attach the favourites fragment's presenter. Moxy asks getPresenterFields
 * for the fragment's presenter fields, builds the presenter through providePresenter and writes it
 * back through bind.
 */
package com.drarorix.gamesui.features.favorites.fragments

import com.drarorix.gamesui.features.favorites.presenters.OneXGamesFavoriteGamesPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `OneXGamesFavoritesFragment$$PresentersBinder` : PresenterBinder<OneXGamesFavoritesFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in OneXGamesFavoritesFragment>> =
        arrayListOf(PresenterBinding())

    inner class PresenterBinding :
        PresenterField<OneXGamesFavoritesFragment>("presenter", null, OneXGamesFavoriteGamesPresenter::class.java) {

        override fun bind(target: OneXGamesFavoritesFragment, presenter: MvpPresenter<*>) {
            // The cast throws if the fragment's providePresenter returns any other presenter type.
            target.presenter = presenter as OneXGamesFavoriteGamesPresenter
        }

        override fun providePresenter(delegated: OneXGamesFavoritesFragment): MvpPresenter<*> =
            delegated.providePresenter()
    }
}
