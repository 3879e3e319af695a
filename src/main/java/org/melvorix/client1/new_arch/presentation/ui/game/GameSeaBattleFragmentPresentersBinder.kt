/*
 * Connects GameSeaBattleFragment to its presenter for the Moxy library. It declares one presenter
 * field whose instance comes from the fragment's createPresenter and is written back into the
 * fragment's presenter property.
 */
package org.melvorix.client1.new_arch.presentation.ui.game

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import org.melvorix.client1.new_arch.presentation.ui.game.presenters.SportSeaBattlePresenter

class `GameSeaBattleFragment$$PresentersBinder` : PresenterBinder<GameSeaBattleFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in GameSeaBattleFragment>> {
        return mutableListOf<PresenterField<in GameSeaBattleFragment>>().apply {
            add(PresenterFieldBinding())
        }
    }

    inner class PresenterFieldBinding : PresenterField<GameSeaBattleFragment>("presenter",
        null,
        SportSeaBattlePresenter::class.java) {

        override fun bind(target: GameSeaBattleFragment, presenter: MvpPresenter<*>) {
            // The cast assumes the supplied presenter is a SportSeaBattlePresenter, the class
            // declared for this field.
            target.presenter = presenter as SportSeaBattlePresenter
        }

        override fun providePresenter(target: GameSeaBattleFragment): MvpPresenter<*> {
            return target.createPresenter()
        }
    }
}
