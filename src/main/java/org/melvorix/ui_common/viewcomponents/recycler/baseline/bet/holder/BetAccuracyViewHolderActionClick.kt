/*
 * A click action that passes the game and bet to the given listener only while the bet is not
 * blocked; blocked bets are silently ignored.
 */
package org.melvorix.ui_common.viewcomponents.recycler.baseline.bet.holder

import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip

class BetAccuracyViewHolderActionClick(
    private val bet: BetZip,
    private val childClickListener: (game: GameZip, bet: BetZip) -> Unit,
    private val game: GameZip
) : () -> Unit {

    override fun invoke() {
        if (!bet.blocked) {
            childClickListener.invoke(game, bet)
        }
    }
}
