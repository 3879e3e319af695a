/*
 * A Moxy view state for ScratchLotteryView that passes each command to the view through kept or
 * once. It follows the interface's strategies: updateBalance and onGameRestored go through once,
 * and the rest go through kept. showGame, restoreGame and openCell share the key "game".
 */
package com.melvorix.onexgames.features.scratchlottery

import com.melvorix.onexgames.features.common.NewOneXBonusesViewState
import scratchlottery.ScratchLotteryBetResponse

class `ScratchLotteryView$$State` : NewOneXBonusesViewState<ScratchLotteryView>(), ScratchLotteryView {
    override fun showProgress(show: Boolean) = kept("showProgress") { it.showProgress(show) }
    override fun showPlayAgain(show: Boolean) = kept("showPlayAgain") { it.showPlayAgain(show) }
    override fun updateBalance() = once("updateBalance") { it.updateBalance() }
    override fun showGame() = kept("game") { it.showGame() }
    override fun onGameRestored() = once("onGameRestored") { it.onGameRestored() }
    override fun restoreGame(game: ScratchLotteryBetResponse.Game, winMessage: String) =
        kept("game") { it.restoreGame(game, winMessage) }
    override fun openCell(game: ScratchLotteryBetResponse.Game, position: Int, winMessage: String) =
        kept("game") { it.openCell(game, position, winMessage) }
}
