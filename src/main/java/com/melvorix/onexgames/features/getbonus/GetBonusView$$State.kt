/*
 * Records GetBonusView calls on their way to the attached screen, each keyed by its own method
 * name. Calls that set what the board keeps showing go through kept: the round's picks, whether
 * picking is on, the progress and the bet. Calls that report an outcome or a single event go
 * through once: a win, a loss, the dialogs and the end of the round.
 */
package com.melvorix.onexgames.features.getbonus

import com.melvorix.onexgames.features.common.NewOneXBonusesViewState
import model.GameResult
import org.melvorix.core.domain.GameBonus

class `GetBonusView$$State` : NewOneXBonusesViewState<GetBonusView>(), GetBonusView {
    /**
     * startGame and updateGameState use different keys, so neither shares a key with the other.
     */
    override fun startGame(result: GameResult) = kept("startGame") { it.startGame(result) }
    override fun updateGameState(result: GameResult) = kept("updateGameState") { it.updateGameState(result) }
    override fun setBonusEnabled(enabled: Boolean) = kept("setBonusEnabled") { it.setBonusEnabled(enabled) }
    override fun showProgress(show: Boolean) = kept("showProgress") { it.showProgress(show) }
    override fun onWinGame(
        sum: Float, coefficient: Float, count: Int, bonus: GameBonus, finished: Boolean, balance: Double, accountId: Long,
    ) = once("onWinGame") { it.onWinGame(sum, coefficient, count, bonus, finished, balance, accountId) }
    override fun onLoseGame(sum: Float, bonus: GameBonus, finished: Boolean, balance: Double, accountId: Long) =
        once("onLoseGame") { it.onLoseGame(sum, bonus, finished, balance, accountId) }
    override fun clearGame() = once("clearGame") { it.clearGame() }
    override fun onGameEnd() = once("onGameEnd") { it.onGameEnd() }
    override fun onContinue() = once("onContinue") { it.onContinue() }
    override fun showDialog(sum: Float) = once("showDialog") { it.showDialog(sum) }
    override fun setWinIndex(index: Int) = once("setWinIndex") { it.setWinIndex(index) }
    override fun setupBet(bet: Float, currency: String) = kept("setupBet") { it.setupBet(bet, currency) }
    override fun onContinueGame() = once("onContinueGame") { it.onContinueGame() }
    override fun showUnfinishedGameDialog() = once("showUnfinishedGameDialog") { it.showUnfinishedGameDialog() }
}
