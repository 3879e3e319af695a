package org.melvorix.client1.statistic.ui.view

import eventrepositories.GroupModel
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.client1.statistic.data.statistic_feed.NetCell
import org.melvorix.ui_common.moxy.views.BaseNewView

/** The bracket tab: each round's cells, with the market groups and whether the game is live. */
interface ChampBetView : BaseNewView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showNetItems(netItems: Map<String, List<NetCell>>, eventGroups: List<GroupModel>, isLive: Boolean)
}
