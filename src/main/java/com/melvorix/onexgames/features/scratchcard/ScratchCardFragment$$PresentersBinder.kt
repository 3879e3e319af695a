/*
 * Lists ScratchCardFragment's presenter fields for Moxy: first its own presenter, backed by
 * ScratchCardPresenter, then every field the BaseOldGameCasinoFragment binder reports, so the base
 * fragment's presenters are bound too.
 */
package com.melvorix.onexgames.features.scratchcard

import com.melvorix.onexgames.features.common.activities.base.`BaseOldGameCasinoFragment$$PresentersBinder`
import com.melvorix.onexgames.features.scratchcard.presenters.ScratchCardPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ScratchCardFragment$$PresentersBinder` : PresenterBinder<ScratchCardFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ScratchCardFragment>> =
        ArrayList<PresenterField<in ScratchCardFragment>>(1).apply {
            add(PresenterFieldBinding())
            addAll(`BaseOldGameCasinoFragment$$PresentersBinder`().presenterFields)
        }

    inner class PresenterFieldBinding :
        PresenterField<ScratchCardFragment>("presenter", null, ScratchCardPresenter::class.java) {

        override fun bind(target: ScratchCardFragment, presenter: MvpPresenter<*>) {
            // The cast holds because this field's presenter comes from providePresenter below.
            target.presenter = presenter as ScratchCardPresenter
        }

        /**
         * Moxy takes the instance from the fragment's providePresenter instead of constructing
         * ScratchCardPresenter itself.
         */
        override fun providePresenter(fragment: ScratchCardFragment): MvpPresenter<*> = fragment.providePresenter()
    }
}
