package org.melvorix.client1.statistic.presentation.views

import com.melvorix.zip.model.statistic_feed.SimpleGame
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView

/** A CS match's statistic screen: the match it is of, shown once the feed has it. */
interface CSStatisticView : BaseNewView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoadingView()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showGame(game: SimpleGame)
}
