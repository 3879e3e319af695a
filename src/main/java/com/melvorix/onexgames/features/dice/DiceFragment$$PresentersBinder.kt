/*
 * Tells Moxy how to fill DiceFragment's presenter: one field binding creates DicePresenter through
 * the fragment and assigns it to dicePresenter. The base fragment's binder then adds its own
 * fields after it.
 */
package com.melvorix.onexgames.features.dice

import com.melvorix.onexgames.features.common.activities.base.`BaseOldGameCasinoFragment$$PresentersBinder`
import com.melvorix.onexgames.features.dice.presenters.DicePresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `DiceFragment$$PresentersBinder` : PresenterBinder<DiceFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in DiceFragment>> =
        ArrayList<PresenterField<in DiceFragment>>(1).apply {
            add(PresenterFieldBinding())
            // A new base binder is built on each call only to take its field list, so DiceFragment
            // also gets the base class's presenters.
            addAll(`BaseOldGameCasinoFragment$$PresentersBinder`().presenterFields)
        }

    inner class PresenterFieldBinding :
        PresenterField<DiceFragment>("dicePresenter", null, DicePresenter::class.java) {

        override fun bind(target: DiceFragment, presenter: MvpPresenter<*>) {
            target.dicePresenter = presenter as DicePresenter
        }

        override fun providePresenter(fragment: DiceFragment): MvpPresenter<*> = fragment.createDicePresenter()
    }
}
