/*
 * Tells Moxy that GamesNavigationFragment has one presenter field, presenter, and how to fill it:
 * the presenter is built by the fragment's createPresenter and then assigned back to that field.
 */
package com.melvorix.onexgames.features

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `GamesNavigationFragment$$PresentersBinder` : PresenterBinder<GamesNavigationFragment>() {
    override fun getPresenterFields(): List<PresenterField<in GamesNavigationFragment>> {
        val presenterFields: MutableList<PresenterField<in GamesNavigationFragment>> = ArrayList(1)
        presenterFields.add(PresenterFieldBinder())
        return presenterFields
    }

    class PresenterFieldBinder : PresenterField<GamesNavigationFragment>("presenter", null, GamesNavigationPresenter::class.java) {
        override fun bind(instance: GamesNavigationFragment, presenter: MvpPresenter<*>) {
            // The cast relies on the presenter coming from providePresenter below, which returns a
            // GamesNavigationPresenter.
            instance.presenter = presenter as GamesNavigationPresenter
        }

        override fun providePresenter(instance: GamesNavigationFragment): MvpPresenter<*> {
            return instance.createPresenter()
        }
    }

}
