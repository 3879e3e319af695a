/*
 * Moxy presenter binder for TvBetJackpotTableFragment: it declares a single presenter field, named
 * presenter and with no tag, whose presenter comes from the fragment's providePresenter and is
 * written back into that field.
 */
package com.drarorix.slot.tvbet.fragments

import com.drarorix.slot.tvbet.presenters.TvBetJackpotTablePresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `TvBetJackpotTableFragment$$PresentersBinder` : PresenterBinder<TvBetJackpotTableFragment>() {
    inner class PresenterFieldBinding : PresenterField<TvBetJackpotTableFragment>("presenter", null, TvBetJackpotTablePresenter::class.java) {
        override fun bind(target: TvBetJackpotTableFragment, presenter: MvpPresenter<*>) {
            // The cast holds because the field is declared with TvBetJackpotTablePresenter as its
            // presenter class.
            target.presenter = presenter as TvBetJackpotTablePresenter
        }
        override fun providePresenter(delegated: TvBetJackpotTableFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }
    override fun getPresenterFields(): MutableList<PresenterField<in TvBetJackpotTableFragment>> {
        val presenterFields = ArrayList<PresenterField<in TvBetJackpotTableFragment>>(1)
        presenterFields.add(PresenterFieldBinding())
        return presenterFields
    }
}
