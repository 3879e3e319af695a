/*
 * Lets Moxy fill both presenter fields of the text broadcast tab. The statistic presenter comes
 * from the tab's createPresenter and the broadcast presenter from its providePresenter. Each bind
 * casts what Moxy hands back and stores it in the matching property.
 */
package org.melvorix.client1.statistic.presentation.fragments

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import org.melvorix.client1.statistic.presentation.presenters.DefaultStatisticPresenter
import org.melvorix.client1.statistic.presentation.presenters.TextBroadcastPresenter

/** Moxy takes the first binder up the class chain, so this one also binds the base tab's presenter. */
class `TextBroadcastFragment$$PresentersBinder` : PresenterBinder<TextBroadcastFragment>() {
    /**
     * Moxy never fills a presenter field of this tab that is left out of this list.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in TextBroadcastFragment>> =
        mutableListOf(StatisticBinder(), BroadcastBinder())

    inner class StatisticBinder : PresenterField<TextBroadcastFragment>("presenter", null, DefaultStatisticPresenter::class.java) {
        override fun bind(target: TextBroadcastFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as DefaultStatisticPresenter
        }

        override fun providePresenter(delegateTarget: TextBroadcastFragment): MvpPresenter<*> = delegateTarget.createPresenter()
    }

    inner class BroadcastBinder : PresenterField<TextBroadcastFragment>("presenterBroadcast", null, TextBroadcastPresenter::class.java) {
        override fun bind(target: TextBroadcastFragment, presenter: MvpPresenter<*>) {
            // The cast needs the tab's providePresenter to return a TextBroadcastPresenter; any
            // other type throws ClassCastException when Moxy binds.
            target.presenterBroadcast = presenter as TextBroadcastPresenter
        }

        /**
         * Both providers run on the tab itself. If they read injected fields, the tab must be
         * injected before Moxy binds it.
         */
        override fun providePresenter(delegateTarget: TextBroadcastFragment): MvpPresenter<*> = delegateTarget.providePresenter()
    }
}
