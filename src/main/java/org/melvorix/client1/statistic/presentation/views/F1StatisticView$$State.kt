/*
 * Stands in for an F1StatisticView as its presenter's viewState, keeping calls by their strategy
 * so that a view attached later still receives them.
 */
package org.melvorix.client1.statistic.presentation.views

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.client1.statistic.data.statistic_feed.f1.F1Statistic
import org.melvorix.ui_common.moxy.views.CommandViewState

/** Every call becomes a command under the method's name and its [F1StatisticView] strategy. */
class `F1StatisticView$$State` : CommandViewState<F1StatisticView>(), F1StatisticView {

    override fun onError(throwable: Throwable) =
        command("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) }

    override fun setStatistic(statistic: F1Statistic) =
        command("setStatistic", AddToEndSingleStrategy::class.java) { it.setStatistic(statistic) }

    /**
     * showLoading, showEmptyView and setStatistic are kept apart by name. For example, showLoading
     * followed by setStatistic replays both, loading first, to a re-attached view.
     */
    override fun showLoading() = command("showLoading", AddToEndSingleStrategy::class.java) { it.showLoading() }

    override fun showEmptyView() = command("showEmptyView", AddToEndSingleStrategy::class.java) { it.showEmptyView() }
}
