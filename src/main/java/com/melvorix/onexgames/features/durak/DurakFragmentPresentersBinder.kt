/*
 * Tells Moxy which presenter fields DurakFragment has. It lists the durakPresenter field first and
 * then adds the fields from the base class binder. DurakPresenterField builds its presenter
 * through the fragment's providePresenter and writes the presenter back into the fragment.
 */
package com.melvorix.onexgames.features.durak

import com.melvorix.onexgames.features.common.activities.base.`BaseOldGameCasinoFragment$$PresentersBinder`
import com.melvorix.onexgames.features.durak.presenters.DurakPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `DurakFragment$$PresentersBinder`() : PresenterBinder<DurakFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in DurakFragment>> {
        val presenters = ArrayList<PresenterField<in DurakFragment>>(1)
        presenters.add(DurakPresenterField())
        presenters.addAll(`BaseOldGameCasinoFragment$$PresentersBinder`().presenterFields)
        return presenters
    }

    inner class DurakPresenterField : PresenterField<DurakFragment>(
            "durakPresenter",
            null,
            DurakPresenter::class.java
    ) {
        override fun bind(target: DurakFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter returns a DurakPresenter.
            target.durakPresenter = presenter as DurakPresenter
        }

        override fun providePresenter(target: DurakFragment): MvpPresenter<*> {
            return target.providePresenter()
        }
    }
}
