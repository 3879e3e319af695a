/*
 * Tells the presenter library how to fill NewBaseCasinoActivity's single presenter field: the
 * entry asks the activity for a MenuRulesPresenter through createRulesPresenter and later writes
 * it into rulesPresenter.
 */
package com.melvorix.onexgames.features.common.activities.base

import com.melvorix.onexgames.features.rules.presenters.MenuRulesPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `NewBaseCasinoActivity$$PresentersBinder` : PresenterBinder<NewBaseCasinoActivity>() {
    override fun getPresenterFields(): List<PresenterField<in NewBaseCasinoActivity>> {
        return ArrayList<PresenterField<in NewBaseCasinoActivity>>(1).apply {
            add(RulesPresenterField())
        }
    }

    inner class RulesPresenterField :
        PresenterField<NewBaseCasinoActivity>("rulesPresenter", null, MenuRulesPresenter::class.java) {
        override fun bind(activity: NewBaseCasinoActivity, presenter: MvpPresenter<*>) {
            // The cast holds because the field entry names MenuRulesPresenter as its class; until
            // this runs, reading the lateinit rulesPresenter throws.
            activity.rulesPresenter = presenter as MenuRulesPresenter
        }

        override fun providePresenter(activity: NewBaseCasinoActivity): MvpPresenter<*> {
            return activity.createRulesPresenter()
        }
    }
}
