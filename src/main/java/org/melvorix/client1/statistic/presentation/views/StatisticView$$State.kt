/*
 * Records the statistic tab's calls as Moxy commands: the last updateStatistic and onReset are
 * kept and replayed to a recreated view, while showStatistic and errors run once.
 */
package org.melvorix.client1.statistic.presentation.views

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.client1.statistic.data.statistic_feed.Statistic
import org.melvorix.ui_common.moxy.views.CommandViewState

/** Every call becomes a command under the method's name and its [StatisticView] strategy. */
class `StatisticView$$State` : CommandViewState<StatisticView>(), StatisticView {

    override fun onError(throwable: Throwable) =
        command("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) }

    /**
     * Only the view's own showStatistic runs here, and by default it calls updateStatistic. No
     * updateStatistic command is recorded, so a view recreated later gets nothing replayed from
     * this call.
     */
    override fun showStatistic(statistic: Statistic) =
        command("showStatistic", OneExecutionStateStrategy::class.java) { it.showStatistic(statistic) }

    override fun updateStatistic(statistic: Statistic) =
        command("updateStatistic", AddToEndSingleStrategy::class.java) { it.updateStatistic(statistic) }

    override fun onReset() = command("onReset", AddToEndSingleStrategy::class.java) { it.onReset() }
}
