package com.drarorix.gamesui.features.games.views

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView

/** The filter of the games: the options are named by the ids of their radio buttons. */
interface OneXGamesFilterView : BaseNewView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showCount(count: Long)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun checkTypeOption(index: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun checkSortOption(index: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setActiveChips(index: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showChips(chipValueNamePairs: List<Pair<String, String>>)
}
