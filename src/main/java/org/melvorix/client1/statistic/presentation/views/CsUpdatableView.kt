package org.melvorix.client1.statistic.presentation.views

import csstat.CsStat
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView

/** A CS match's statistic tab: the map's score, or its empty state where the statistic fails. */
interface CsUpdatableView : BaseNewView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun update(stat: CsStat)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showEmpty()
}
