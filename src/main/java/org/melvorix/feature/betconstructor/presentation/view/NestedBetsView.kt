/*
 * Declares the contract the nested bets screen fulfils through its Moxy view state, where each
 * annotation sets how a call is kept for views that attach later. Calls default to one-time
 * delivery. setBets keeps only its latest stored call, and setNestedLoadingVisible is never
 * stored.
 */
package org.melvorix.feature.betconstructor.presentation.view

import com.melvorix.zip.model.zip.bet.BetGroupZip
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.domain.betting.betconstructor.models.PlayerModel
import org.melvorix.ui_common.moxy.views.RefreshableView
import swipe.SwipeHandlerView

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface NestedBetsView : RefreshableView, SwipeHandlerView {

    @StateStrategyType(value = AddToEndSingleTagStrategy::class)
    fun setBets(bets: List<BetGroupZip>, isPlayerCombineMode: Boolean)

    fun setPlayers(players: List<PlayerModel>)

    @StateStrategyType(value = SkipStrategy::class)
    fun setNestedLoadingVisible(show: Boolean)

    fun onPlayersExpanded(expand: Boolean)

    fun refreshPlayer(playerModel: PlayerModel)

    fun shakeTeams()

    fun onSuccessBet(balance: String)

    fun showBetDialog()

    fun onBalanceError(message: String)
    fun showBadRequestError()
    fun showQuickBetNetworkError()

}
