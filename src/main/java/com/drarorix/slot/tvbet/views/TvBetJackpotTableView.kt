/*
 * Commands the jackpot table presenter sends to its screen; under AddToEndSingleStrategy only the
 * latest call of each kind is kept and replayed to a reattached view.
 */
package com.drarorix.slot.tvbet.views

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView
import model.TableItem

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface TvBetJackpotTableView : BaseNewView {
    fun updateTable(items: List<TableItem>)
    fun updateTableDate(period: String)
    fun updatePrimaryInfo(sum: String, dateList: List<Pair<String, String>>)
    fun showNetworkError(disabled: Boolean)
}
