/*
 * Stands in for a CSStatisticView as its presenter's viewState, so calls made while no view is
 * attached are kept by their strategy and passed on once a view attaches.
 */
package org.melvorix.client1.statistic.presentation.views

import com.melvorix.zip.model.statistic_feed.SimpleGame
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.ui_common.moxy.views.CommandViewState

/** Every call becomes a command under the method's name and its [CSStatisticView] strategy. */
class `CSStatisticView$$State` : CommandViewState<CSStatisticView>(), CSStatisticView {

    /**
     * With OneExecution, an error reaches a view once and is not shown again when a view
     * re-attaches.
     */
    override fun onError(throwable: Throwable) =
        command("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) }

    override fun showLoadingView() =
        command("showLoadingView", AddToEndSingleStrategy::class.java) { it.showLoadingView() }

    /**
     * A newer showGame replaces the one kept, so only the latest game is replayed.
     */
    override fun showGame(game: SimpleGame) =
        command("showGame", AddToEndSingleStrategy::class.java) { it.showGame(game) }
}
