/*
 * Tells Moxy how ChampGamesLineLiveFragment gets its presenter. providePresenter asks the fragment
 * to build one, and bind stores the result in the fragment's presenter property.
 */
package org.melvorix.feed.linelive.presentation.champgamesscreen

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// generated, do not modify.
public class `ChampGamesLineLiveFragment$$PresentersBinder` : PresenterBinder<ChampGamesLineLiveFragment>() {
    /**
     * Returns a new one-entry list on every call.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in ChampGamesLineLiveFragment>> =
        mutableListOf<PresenterField<in ChampGamesLineLiveFragment>>(PresenterFieldBinder())

    /**
     * Being an inner class, each field keeps a reference to the binder that made it.
     */
    inner class PresenterFieldBinder : PresenterField<ChampGamesLineLiveFragment>("presenter", null, ChampGamesLineLivePresenter::class.java) {
        override fun bind(target: ChampGamesLineLiveFragment, presenter: MvpPresenter<*>) {
            // Throws ClassCastException if a presenter of another class is bound to this field.
            target.presenter = presenter as ChampGamesLineLivePresenter
        }

        override fun providePresenter(delegateTarget: ChampGamesLineLiveFragment): MvpPresenter<*> = delegateTarget.providePresenter()
    }
}
