/*
 * Lets Moxy fill SantaFragment's presenter: one field entry for lateInitPresenter, followed by the
 * entries from the base fragment's binder. For this entry, Moxy gets the presenter from the
 * fragment's providePresenter and writes it back through bind.
 */
package com.melvorix.onexgames.features.santa

import com.melvorix.onexgames.features.common.activities.base.`BaseOldGameCasinoFragment$$PresentersBinder`
import com.melvorix.onexgames.features.santa.presenters.SantaPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `SantaFragment$$PresentersBinder` : PresenterBinder<SantaFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in SantaFragment>> {
        val list = ArrayList<PresenterField<in SantaFragment>>(1)
        list.add(LateInitPresenterField())
        // The base class's presenter fields are added after this class's own field, so both levels
        // get bound.
        list.addAll(`BaseOldGameCasinoFragment$$PresentersBinder`().presenterFields)
        return list
    }

    inner class LateInitPresenterField : PresenterField<SantaFragment>(
        "lateInitPresenter",
        null,
        SantaPresenter::class.java
    ) {

        override fun bind(target: SantaFragment, presenter: MvpPresenter<*>) {
            // The cast relies on the presenter having come from providePresenter below.
            target.lateInitPresenter = presenter as SantaPresenter
        }

        override fun providePresenter(delegateTag: SantaFragment): MvpPresenter<*> = delegateTag.providePresenter()
    }
}
