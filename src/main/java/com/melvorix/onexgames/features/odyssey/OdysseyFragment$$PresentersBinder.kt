/*
 * Tells Moxy how to create OdysseyFragment's presenter and hand it to the fragment, and adds the
 * presenter fields from BaseOldGameCasinoFragment's binder after its own.
 */
package com.melvorix.onexgames.features.odyssey

import com.melvorix.onexgames.features.common.activities.base.`BaseOldGameCasinoFragment$$PresentersBinder`
import com.melvorix.onexgames.features.odyssey.presenters.OdysseyPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `OdysseyFragment$$PresentersBinder` : PresenterBinder<OdysseyFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in OdysseyFragment>> =
        ArrayList<PresenterField<in OdysseyFragment>>(1).apply {
            // The Odyssey field goes first. The 1 above is only the starting capacity, so the base
            // fields still fit.
            add(PresenterFieldBinding())
            addAll(`BaseOldGameCasinoFragment$$PresentersBinder`().presenterFields)
        }

    inner class PresenterFieldBinding :
        PresenterField<OdysseyFragment>("odysseyPresenter", null, OdysseyPresenter::class.java) {

        override fun bind(target: OdysseyFragment, presenter: MvpPresenter<*>) {
            // The cast throws if Moxy hands over a presenter of any other class.
            target.odysseyPresenter = presenter as OdysseyPresenter
        }

        override fun providePresenter(fragment: OdysseyFragment): MvpPresenter<*> = fragment.createPresenter()
    }
}
