/*
 * A click action for a bet row that passes the game and its bet to the holder's child click
 * listener.
 */
package org.melvorix.ui_common.viewcomponents.recycler.baseline.bet

import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip

class BetViewHolderBindClick(
    private val betEmpty: Boolean,
    private val item: BetZip?,
    private val holder: BetViewHolder,
    private val game: GameZip
) : () -> Unit {

    override fun invoke() {
        // Nothing happens for an empty row, a null bet or a blocked bet, so the listener only sees
        // usable bets.
        if (!betEmpty) {
            if (item != null && !item.isBlocked()) {
                holder.childClickListener.invoke(game, item)
            }
        }
    }
}
