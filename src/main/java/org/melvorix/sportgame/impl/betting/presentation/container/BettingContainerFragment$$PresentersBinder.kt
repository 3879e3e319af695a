/*
 * Tells Moxy that the betting container has one presenter field, makeBetRequestPresenter, with no
 * tag. When the view attaches, Moxy asks the fragment for that presenter through providePresenter
 * and then hands it back through bind, which writes it into the fragment's field.
 */
package org.melvorix.sportgame.impl.betting.presentation.container

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import org.melvorix.makebet.request.presentation.MakeBetRequestPresenter

/** Moxy's binder of the container's make-bet presenter, as moxy-compiler would write it. */
class `BettingContainerFragment$$PresentersBinder` : PresenterBinder<BettingContainerFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in BettingContainerFragment>> =
        mutableListOf(MakeBetRequestPresenterField())

    inner class MakeBetRequestPresenterField :
        PresenterField<BettingContainerFragment>("makeBetRequestPresenter", null, MakeBetRequestPresenter::class.java) {

        override fun bind(target: BettingContainerFragment, presenter: MvpPresenter<*>) {
            // Moxy passes the presenter as a plain MvpPresenter, so the cast restores its type. It
            // only holds if providePresenter made it.
            target.makeBetRequestPresenter = presenter as MakeBetRequestPresenter
        }

        // This creates the presenter through the fragment's own factory method, so the fragment's
        // injected factory and router are used.
        override fun providePresenter(target: BettingContainerFragment): MvpPresenter<*> = target.provideMakeBetRequestPresenter()
    }
}
