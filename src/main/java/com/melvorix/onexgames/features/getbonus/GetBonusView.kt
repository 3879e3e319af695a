package com.melvorix.onexgames.features.getbonus

import com.melvorix.onexgames.features.common.NewOneXBonusesView
import model.GameResult
import org.melvorix.core.domain.GameBonus

/**
 * What the pick games with balls (get bonus) and with gifts (new year bonus) are told by their
 * shared presenter. A call only one of the two screens draws has an empty body here.
 */
interface GetBonusView : NewOneXBonusesView {

    /** A round has begun (or its board is shown again): the picks made so far are in [result]. */
    fun startGame(result: GameResult)

    /** A pick left the round going on: [result] has the picks made so far. */
    fun updateGameState(result: GameResult)

    /** Whether a pick may be made now. */
    fun setBonusEnabled(enabled: Boolean)

    fun showProgress(show: Boolean)

    /** The round is won; [count] is the multiplier the win was paid with. */
    fun onWinGame(sum: Float, coefficient: Float, count: Int, bonus: GameBonus, finished: Boolean, balance: Double, accountId: Long)

    /** The round is lost; [sum] is its bet. */
    fun onLoseGame(sum: Float, bonus: GameBonus, finished: Boolean, balance: Double, accountId: Long)

    fun clearGame()

    fun onGameEnd()

    /** The last pick held no prize but the round goes on. */
    fun onContinue() {}

    /** The round's outcome, [sum] won (0 when lost), once the board has shown it. */
    fun showDialog(sum: Float) {}

    /** The gift at [index] was the one picked. */
    fun setWinIndex(index: Int) {}

    /** The bet the next round is placed with (0 when none was placed yet) in the account's [currency]. */
    fun setupBet(bet: Float, currency: String) {}

    /** An unfinished round goes on. */
    fun onContinueGame() {}

    fun showUnfinishedGameDialog() {}
}
