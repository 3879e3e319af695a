/*
 * Tells Moxy about the two presenters of the favourite games screen, in order: its own and the bet
 * request one. Each field makes its presenter through the fragment's provider method and, through
 * bind, stores the instance in the matching fragment property.
 */
package com.melvorix.favorites.ui.fragment

import com.melvorix.favorites.presenters.FavoriteGamesPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import org.melvorix.makebet.request.presentation.MakeBetRequestPresenter

class `FavoriteGamesFragment$$PresentersBinder` : PresenterBinder<FavoriteGamesFragment>() {

    override fun getPresenterFields(): List<PresenterField<in FavoriteGamesFragment>> =
        listOf(PresenterBinding(), MakeBetRequestPresenterBinding())

    inner class PresenterBinding :
        PresenterField<FavoriteGamesFragment>("presenter", null, FavoriteGamesPresenter::class.java) {
        override fun bind(target: FavoriteGamesFragment, presenter: MvpPresenter<*>) {
            // Moxy passes back the presenter this field produced, and the cast fits it to the
            // property's concrete type.
            target.presenter = presenter as FavoriteGamesPresenter
        }

        override fun providePresenter(delegateTarget: FavoriteGamesFragment): MvpPresenter<*> =
            delegateTarget.providePresenter()
    }

    inner class MakeBetRequestPresenterBinding :
        PresenterField<FavoriteGamesFragment>("makeBetRequestPresenter", null, MakeBetRequestPresenter::class.java) {
        override fun bind(target: FavoriteGamesFragment, presenter: MvpPresenter<*>) {
            // The same hand-back for the bet request presenter, which goes into its own property
            // under its own tag.
            target.makeBetRequestPresenter = presenter as MakeBetRequestPresenter
        }

        override fun providePresenter(delegateTarget: FavoriteGamesFragment): MvpPresenter<*> =
            delegateTarget.provideMakeBetRequestPresenter()
    }
}
