/*
 * Moxy presenter binder for WesternSlotFragment. It lists the fragment's own westernSlotPresenter
 * field first, then every field from the base fragment's binder. Moxy obtains each presenter
 * through providePresenter and hands it to bind, which stores it on the fragment.
 */
package com.melvorix.onexgames.features.slots.threerow.westernslot

import com.melvorix.onexgames.features.common.activities.base.`BaseOldGameCasinoFragment$$PresentersBinder`
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `WesternSlotFragment$$PresentersBinder` : PresenterBinder<WesternSlotFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in WesternSlotFragment>> =
        ArrayList<PresenterField<in WesternSlotFragment>>(1).apply {
            add(PresenterFieldBinding())
            addAll(`BaseOldGameCasinoFragment$$PresentersBinder`().presenterFields)
        }

    inner class PresenterFieldBinding :
        PresenterField<WesternSlotFragment>("westernSlotPresenter", null, WesternSlotsPresenter::class.java) {

        /**
         * The cast throws ClassCastException if a presenter of another type is passed.
         */
        override fun bind(target: WesternSlotFragment, presenter: MvpPresenter<*>) {
            target.westernSlotPresenter = presenter as WesternSlotsPresenter
        }

        override fun providePresenter(fragment: WesternSlotFragment): MvpPresenter<*> = fragment.providePresenter()
    }
}
