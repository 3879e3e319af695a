package org.melvorix.client1.statistic.presentation.views

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.client1.statistic.data.statistic_feed.Statistic
import org.melvorix.ui_common.moxy.views.BaseNewView

/** A statistic tab: it is handed the game's statistic and shows its own part of it. */
interface StatisticView : BaseNewView {

    /** Once: a tab builds its views from the first statistic it gets. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showStatistic(statistic: Statistic) = updateStatistic(statistic)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateStatistic(statistic: Statistic)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun onReset()
}
