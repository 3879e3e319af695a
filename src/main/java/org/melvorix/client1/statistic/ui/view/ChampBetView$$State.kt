package org.melvorix.client1.statistic.ui.view

import eventrepositories.GroupModel
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.client1.statistic.data.statistic_feed.NetCell
import org.melvorix.ui_common.moxy.views.CommandViewState

/** Every call becomes a command under the method's name and its [ChampBetView] strategy. */
class `ChampBetView$$State` : CommandViewState<ChampBetView>(), ChampBetView {

    override fun onError(throwable: Throwable) =
        command("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) }

    override fun showNetItems(netItems: Map<String, List<NetCell>>, eventGroups: List<GroupModel>, isLive: Boolean) =
        command("showNetItems", AddToEndSingleStrategy::class.java) { it.showNetItems(netItems, eventGroups, isLive) }
}
