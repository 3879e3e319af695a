package org.melvorix.client1.statistic.presentation.views

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.client1.statistic.data.statistic_feed.f1.F1Statistic
import org.melvorix.ui_common.moxy.views.BaseNewView

/** The F1 statistic screen: its sessions' and constructors' tables, a loading state, or nothing to show. */
interface F1StatisticView : BaseNewView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setStatistic(statistic: F1Statistic)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showEmptyView()
}
