/*
 * Connects the fragment's presenter field to Moxy: the one presenter field it lists is filled by
 * casting the presenter Moxy hands over, and new presenters are obtained from the fragment's own
 * factory method.
 */
package com.drarorix.gamesui.features.games.fragments

import com.drarorix.gamesui.features.games.presenters.OneXGamesPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `OneXGamesFragment$$PresentersBinder` : PresenterBinder<OneXGamesFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in OneXGamesFragment>> =
        arrayListOf(OneXGamesPresenterField())

    /**
     * Describes the field by its name "presenter", a null tag and the OneXGamesPresenter class.
     */
    inner class OneXGamesPresenterField :
        PresenterField<OneXGamesFragment>(
            "presenter",
            null,
            OneXGamesPresenter::class.java
        ) {

        override fun bind(target: OneXGamesFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy supplies any other presenter type.
            target.presenter = presenter as OneXGamesPresenter
        }

        // Delegates to the fragment's @ProvidePresenter method, so the fragment's injected factory
        // must be ready first.
        override fun providePresenter(delegateProvider: OneXGamesFragment): MvpPresenter<*> =
            delegateProvider.providePresenter()
    }

}
