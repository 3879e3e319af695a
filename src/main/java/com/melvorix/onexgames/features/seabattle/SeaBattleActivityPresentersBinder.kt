/*
 * Tells Moxy which presenter fields the activity has: its own presenter first, then every field
 * from the base casino activity binder, so base presenters are bound too. The field gets its
 * instance from the activity's providePresenter and writes the bound presenter back into the
 * activity's presenter property.
 */
package com.melvorix.onexgames.features.seabattle

import com.melvorix.onexgames.features.common.activities.base.`NewBaseCasinoActivity$$PresentersBinder`
import com.melvorix.onexgames.features.seabattle.presenters.SeaBattlePresenter

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `SeaBattleActivity$$PresentersBinder` : PresenterBinder<SeaBattleActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in SeaBattleActivity>> {
        // The capacity of 1 is only a starting size; addAll grows the list.
        val mutableList = ArrayList<PresenterField<in SeaBattleActivity>>(1)
        mutableList.add(SeaBattlePresenterField())
        mutableList.addAll(`NewBaseCasinoActivity$$PresentersBinder`().getPresenterFields())
        return mutableList
    }

    inner class SeaBattlePresenterField : PresenterField<SeaBattleActivity>(
        "presenter", null, SeaBattlePresenter::class.java
    ) {
        override fun bind(
            target: SeaBattleActivity, presenter: MvpPresenter<*>?
        ) {
            // The cast throws on null or on any presenter type other than SeaBattlePresenter.
            target.presenter = presenter as SeaBattlePresenter
        }

        override fun providePresenter(
            delegated: SeaBattleActivity
        ): MvpPresenter<*> = delegated.providePresenter()
    }
}
