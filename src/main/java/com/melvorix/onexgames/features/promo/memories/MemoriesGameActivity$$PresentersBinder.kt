/*
 * Lets Moxy create MemoriesGameActivity's presenter through providePresenter and set it into
 * memoriesGamePresenter, and also binds NewBaseCasinoActivity's presenters through that base's
 * binder.
 */
package com.melvorix.onexgames.features.promo.memories

import com.melvorix.onexgames.features.common.activities.base.`NewBaseCasinoActivity$$PresentersBinder`
import com.melvorix.onexgames.features.promo.memories.presenters.MemoriesGamePresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** The game's presenter, then the base activity's rules presenter (Moxy reads only the first binder it finds). */
class `MemoriesGameActivity$$PresentersBinder` : PresenterBinder<MemoriesGameActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in MemoriesGameActivity>> {
        // The capacity of 2 is only a start; the list grows if the base binder has more fields.
        val list = ArrayList<PresenterField<in MemoriesGameActivity>>(2)
        list.add(GamePresenterField())
        // A fresh base binder on each call supplies the fields that follow the game's.
        list.addAll(`NewBaseCasinoActivity$$PresentersBinder`().presenterFields)
        return list
    }

    inner class GamePresenterField : PresenterField<MemoriesGameActivity>(
        "memoriesGamePresenter",
        null,
        MemoriesGamePresenter::class.java
    ) {
        override fun bind(target: MemoriesGameActivity, presenter: MvpPresenter<*>) {
            // Any presenter of another class makes this cast throw.
            target.memoriesGamePresenter = presenter as MemoriesGamePresenter
        }

        override fun providePresenter(delegateTag: MemoriesGameActivity): MvpPresenter<*> = delegateTag.providePresenter()
    }
}
