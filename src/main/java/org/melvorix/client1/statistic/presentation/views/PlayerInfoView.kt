package org.melvorix.client1.statistic.presentation.views

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView
import playerdomain.PlayerInfo

/** A player's card, or its empty state where the feed knows nothing of the player. */
interface PlayerInfoView : BaseNewView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setPlayerInfo(info: PlayerInfo)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setEmptyVisible(visible: Boolean)
}
