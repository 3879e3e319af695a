package org.melvorix.client1.statistic.presentation.views

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.client1.statistic.data.statistic_feed.dto.TextBroadcast
import org.melvorix.ui_common.moxy.views.BaseNewView

interface TextBroadcastView : BaseNewView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBroadcasts(items: List<TextBroadcast>)
}
