/*
 * Tells Moxy to get PartyFragment's presenter through providePartyPresenter and put it into
 * partyPresenter, with the fields from BaseOldGameCasinoFragment's binder after it.
 */
package com.melvorix.onexgames.features.party

import com.melvorix.onexgames.features.common.activities.base.`BaseOldGameCasinoFragment$$PresentersBinder`
import com.melvorix.onexgames.features.party.presenters.PartyPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `PartyFragment$$PresentersBinder` : PresenterBinder<PartyFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in PartyFragment>> =
        ArrayList<PresenterField<in PartyFragment>>(1).apply {
            add(PresenterFieldBinding())
            // A new base binder is made on each call, so the list is built afresh each time Moxy
            // asks.
            addAll(`BaseOldGameCasinoFragment$$PresentersBinder`().presenterFields)
        }

    inner class PresenterFieldBinding :
        PresenterField<PartyFragment>("partyPresenter", null, PartyPresenter::class.java) {

        override fun bind(target: PartyFragment, presenter: MvpPresenter<*>) {
            // A presenter of another class makes this cast throw.
            target.partyPresenter = presenter as PartyPresenter
        }

        override fun providePresenter(fragment: PartyFragment): MvpPresenter<*> = fragment.providePartyPresenter()
    }
}
