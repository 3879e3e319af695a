package org.melvorix.client1.statistic.presentation.views

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.client1.statistic.data.statistic_feed.dto.TextBroadcast
import org.melvorix.ui_common.moxy.views.CommandViewState

/** Every call becomes a command under the method's name and its [TextBroadcastView] strategy. */
class `TextBroadcastView$$State` : CommandViewState<TextBroadcastView>(), TextBroadcastView {

    override fun onError(throwable: Throwable) =
        command("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) }

    override fun showBroadcasts(items: List<TextBroadcast>) =
        command("showBroadcasts", AddToEndSingleStrategy::class.java) { it.showBroadcasts(items) }
}
