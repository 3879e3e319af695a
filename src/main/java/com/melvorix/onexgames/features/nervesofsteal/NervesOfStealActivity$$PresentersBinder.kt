/*
 * Tells Moxy which presenters NervesOfStealActivity holds, how each one is made and where it is
 * stored in the activity.
 */
package com.melvorix.onexgames.features.nervesofsteal

import com.melvorix.onexgames.features.common.activities.base.`NewBaseCasinoActivity$$PresentersBinder`
import com.melvorix.onexgames.features.nervesofsteal.presenters.NervesOfStealPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** The game's presenter, then the base activity's rules presenter (Moxy reads only the first binder it finds). */
class `NervesOfStealActivity$$PresentersBinder` : PresenterBinder<NervesOfStealActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in NervesOfStealActivity>> {
        // 2 is only the starting capacity, and the list grows if the base binder returns more
        // fields.
        val list = ArrayList<PresenterField<in NervesOfStealActivity>>(2)
        list.add(GamePresenterField())
        list.addAll(`NewBaseCasinoActivity$$PresentersBinder`().presenterFields)
        return list
    }

    inner class GamePresenterField : PresenterField<NervesOfStealActivity>(
        "nervesOfStealPresenter",
        null,
        NervesOfStealPresenter::class.java
    ) {
        override fun bind(target: NervesOfStealActivity, presenter: MvpPresenter<*>) {
            // A presenter of any other class fails this cast with a ClassCastException.
            target.nervesOfStealPresenter = presenter as NervesOfStealPresenter
        }

        /**
         * The activity builds the presenter itself, so the presenter's dependencies come from the
         * activity.
         */
        override fun providePresenter(delegateTag: NervesOfStealActivity): MvpPresenter<*> = delegateTag.providePresenter()
    }
}
