/*
 * Declares what the casino filter presenter tells its screen: the game and bet type lists, which
 * of each is chosen, whether reset and apply are enabled, and whether apply shows a count or its
 * default label.
 */
package com.melvorix.bethistory.presentation.filter

import com.melvorix.domain.bethistory.model.CasinoHistoryBetType
import com.melvorix.domain.bethistory.model.CasinoHistoryGameType
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView

/** The casino history's filter screen. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface HistoryCasinoFilterView : BaseNewView {
    fun showGameTypes(items: List<CasinoHistoryGameType>)
    fun showBetTypes(items: List<CasinoHistoryBetType>)
    fun selectGameType(type: CasinoHistoryGameType)
    fun selectBetType(type: CasinoHistoryBetType)
    fun setResetEnabled(enabled: Boolean)
    fun setApplyEnabled(enabled: Boolean)
    fun showApplyCount(count: Int)
    fun showApplyButtonDefault()
}
