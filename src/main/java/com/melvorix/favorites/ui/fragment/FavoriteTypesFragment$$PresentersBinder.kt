/*
 * Tells Moxy the favourite types screen has one presenter. The fragment's createPresenter makes
 * it, and bind stores it in the fragment's presenter property.
 */
package com.melvorix.favorites.ui.fragment

import com.melvorix.favorites.presenters.FavoriteTypesPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `FavoriteTypesFragment$$PresentersBinder` : PresenterBinder<FavoriteTypesFragment>() {

    override fun getPresenterFields(): List<PresenterField<in FavoriteTypesFragment>> = listOf(PresenterBinding())

    inner class PresenterBinding :
        PresenterField<FavoriteTypesFragment>("presenter", null, FavoriteTypesPresenter::class.java) {
        override fun bind(target: FavoriteTypesFragment, presenter: MvpPresenter<*>) {
            // Moxy passes back the presenter this field produced, and the cast fits it to the
            // property.
            target.presenter = presenter as FavoriteTypesPresenter
        }

        override fun providePresenter(delegateTarget: FavoriteTypesFragment): MvpPresenter<*> =
            delegateTarget.createPresenter()
    }
}
