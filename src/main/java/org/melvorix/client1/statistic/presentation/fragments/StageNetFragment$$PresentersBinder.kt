/*
 * Lets Moxy fill both presenter fields of the bracket tab. The statistic presenter comes from the
 * tab's createPresenter and the bet presenter from its providePresenter. Each bind casts what Moxy
 * hands back before storing it on the tab.
 */
package org.melvorix.client1.statistic.presentation.fragments

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import org.melvorix.client1.statistic.presentation.presenters.ChampBetPresenter
import org.melvorix.client1.statistic.presentation.presenters.DefaultStatisticPresenter

/** Moxy takes the first binder up the class chain, so this one also binds the base tab's presenter. */
class `StageNetFragment$$PresentersBinder` : PresenterBinder<StageNetFragment>() {
    /**
     * Moxy never fills a presenter field of this tab that is left out of this list.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in StageNetFragment>> =
        mutableListOf(StatisticBinder(), ChampBetBinder())

    inner class StatisticBinder : PresenterField<StageNetFragment>("presenter", null, DefaultStatisticPresenter::class.java) {
        override fun bind(target: StageNetFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as DefaultStatisticPresenter
        }

        override fun providePresenter(delegateTarget: StageNetFragment): MvpPresenter<*> = delegateTarget.createPresenter()
    }

    /**
     * The bind cast needs the tab's providePresenter to return a ChampBetPresenter; any other type
     * throws when Moxy binds.
     */
    inner class ChampBetBinder : PresenterField<StageNetFragment>("champBetPresenter", null, ChampBetPresenter::class.java) {
        override fun bind(target: StageNetFragment, presenter: MvpPresenter<*>) {
            target.champBetPresenter = presenter as ChampBetPresenter
        }

        /**
         * Both providers run on the tab itself. If they read injected fields, the tab must be
         * injected before Moxy binds it.
         */
        override fun providePresenter(delegateTarget: StageNetFragment): MvpPresenter<*> = delegateTarget.providePresenter()
    }
}
