/*
 * Stands in for a PlayerInfoView as its presenter's viewState, keeping calls by their strategy so
 * that a view attached later still receives them.
 */
package org.melvorix.client1.statistic.presentation.views

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.ui_common.moxy.views.CommandViewState
import playerdomain.PlayerInfo

/** Every call becomes a command under the method's name and its [PlayerInfoView] strategy. */
class `PlayerInfoView$$State` : CommandViewState<PlayerInfoView>(), PlayerInfoView {

    override fun onError(throwable: Throwable) =
        command("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) }

    override fun setPlayerInfo(info: PlayerInfo) =
        command("setPlayerInfo", AddToEndSingleStrategy::class.java) { it.setPlayerInfo(info) }

    /**
     * Only the latest value is kept: setEmptyVisible(true) followed by setEmptyVisible(false)
     * replays just false to a re-attached view.
     */
    override fun setEmptyVisible(visible: Boolean) =
        command("setEmptyVisible", AddToEndSingleStrategy::class.java) { it.setEmptyVisible(visible) }
}
