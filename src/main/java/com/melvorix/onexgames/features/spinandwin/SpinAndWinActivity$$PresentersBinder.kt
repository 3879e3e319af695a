/*
 * Tells Moxy which presenter fields SpinAndWinActivity has. The game's own presenter comes first,
 * then every field that the base casino activity's binder reports. For each field, Moxy gets a
 * presenter from providePresenter and passes it to bind, which stores it on the activity.
 */
package com.melvorix.onexgames.features.spinandwin

import com.melvorix.onexgames.features.common.activities.base.`NewBaseCasinoActivity$$PresentersBinder`
import com.melvorix.onexgames.features.spinandwin.presenters.SpinAndWinPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** The game's presenter, then the base activity's rules presenter (Moxy reads only the first binder it finds). */
class `SpinAndWinActivity$$PresentersBinder` : PresenterBinder<SpinAndWinActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in SpinAndWinActivity>> {
        // Two is only the starting capacity; addAll grows the list if the base binder reports more
        // fields.
        val list = ArrayList<PresenterField<in SpinAndWinActivity>>(2)
        list.add(GamePresenterField())
        list.addAll(`NewBaseCasinoActivity$$PresentersBinder`().presenterFields)
        return list
    }

    inner class GamePresenterField : PresenterField<SpinAndWinActivity>(
        "presenter",
        null,
        SpinAndWinPresenter::class.java
    ) {
        override fun bind(target: SpinAndWinActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SpinAndWinPresenter
        }

        override fun providePresenter(delegateTag: SpinAndWinActivity): MvpPresenter<*> = delegateTag.providePresenter()
    }
}
