/*
 * Tells the library that the activity has one presenter field named "presenter". The library asks
 * the activity to build the presenter, then writes it into that field.
 */
package com.drarorix.slot.gameslist.ui

import com.drarorix.slot.gameslist.presenters.ChromeTabsLoadingPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ChromeTabsLoadingActivity$$PresentersBinder` : PresenterBinder<ChromeTabsLoadingActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ChromeTabsLoadingActivity>> = mutableListOf(Presenter())

    private class Presenter : PresenterField<ChromeTabsLoadingActivity>("presenter", null, ChromeTabsLoadingPresenter::class.java) {

        override fun bind(target: ChromeTabsLoadingActivity, presenter: MvpPresenter<*>) {
            // The cast assumes providePresenter returns a ChromeTabsLoadingPresenter. Any other
            // type throws here.
            target.presenter = presenter as ChromeTabsLoadingPresenter
        }

        // Presenter creation is left to the activity, which injects the presenter factory.
        override fun providePresenter(target: ChromeTabsLoadingActivity): MvpPresenter<*> = target.providePresenter()
    }
}
