/*
 * Declares the scratch lottery screen's commands for Moxy. Under the interface's
 * AddToEndSingleStrategy, the last call of each command is kept and replayed to a view that
 * attaches again. updateBalance and onGameRestored, under OneExecutionStateStrategy, run once and
 * are not replayed.
 */
package com.melvorix.onexgames.features.scratchlottery

import com.melvorix.onexgames.features.common.NewOneXBonusesView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import scratchlottery.ScratchLotteryBetResponse

/** What the scratch lottery presenter tells its screen: the ticket, each scratched cell and the win. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ScratchLotteryView : NewOneXBonusesView {
    fun showProgress(show: Boolean)
    fun showPlayAgain(show: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateBalance()
    fun showGame()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onGameRestored()
    fun restoreGame(game: ScratchLotteryBetResponse.Game, winMessage: String)
    fun openCell(game: ScratchLotteryBetResponse.Game, position: Int, winMessage: String)
}
