/*
 * Tells Moxy the last action types screen has one presenter. The fragment's createPresenter makes
 * it, and bind stores it in the fragment's presenter property.
 */
package com.melvorix.favorites.ui.fragment

import com.melvorix.favorites.presenters.LastActionsPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `LastActionTypesFragment$$PresentersBinder` : PresenterBinder<LastActionTypesFragment>() {

    override fun getPresenterFields(): List<PresenterField<in LastActionTypesFragment>> = listOf(PresenterBinding())

    inner class PresenterBinding :
        PresenterField<LastActionTypesFragment>("presenter", null, LastActionsPresenter::class.java) {
        override fun bind(target: LastActionTypesFragment, presenter: MvpPresenter<*>) {
            // Moxy passes back the presenter this field produced, and the cast fits it to the
            // property.
            target.presenter = presenter as LastActionsPresenter
        }

        override fun providePresenter(delegateTarget: LastActionTypesFragment): MvpPresenter<*> =
            delegateTarget.createPresenter()
    }
}
