/*
 * Tells Moxy how to fill the single presenter field of a plain statistic tab. Moxy gets the
 * presenter from the tab's createPresenter, and bind stores it into the tab's presenter property.
 */
package org.melvorix.client1.statistic.presentation.fragments

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import org.melvorix.client1.statistic.presentation.presenters.DefaultStatisticPresenter

/** The binder of every tab that has no presenter of its own beside the statistic one. */
class `BaseStatisticFragment$$PresentersBinder` : PresenterBinder<BaseStatisticFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in BaseStatisticFragment>> =
        mutableListOf(StatisticBinder())

    inner class StatisticBinder : PresenterField<BaseStatisticFragment>("presenter", null, DefaultStatisticPresenter::class.java) {
        // The cast holds only if createPresenter returns a DefaultStatisticPresenter; anything
        // else throws ClassCastException when Moxy binds the tab.
        override fun bind(target: BaseStatisticFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as DefaultStatisticPresenter
        }

        override fun providePresenter(delegateTarget: BaseStatisticFragment): MvpPresenter<*> = delegateTarget.createPresenter()
    }
}
