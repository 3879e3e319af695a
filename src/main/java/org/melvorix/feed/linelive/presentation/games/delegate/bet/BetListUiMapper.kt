/*
 * Turns a GameZip's bet groups into BetGroupUiModel rows, each holding BetUiModel items made by
 * buildBetList. buildBetGroups walks the groups in order and passes each group to buildBetList
 * with the same subscription flag and callbacks. buildBetList then filters and maps that group's
 * bets. Each item's click handlers capture their own game and bet, so a tap reports that exact
 * pair.
 */
package org.melvorix.feed.linelive.presentation.games.delegate.bet

import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.bet.BetGroupZip
import com.melvorix.zip.model.zip.game.GameZip
import org.melvorix.ui_common.R

class BetListUiMapper {

    companion object {

    }

    fun buildBetGroups(
        model: GameZip,
        checkSubscription: Boolean,
        onBetClick: (GameZip, BetZip) -> Unit,
        onBetLongClick: (GameZip, BetZip) -> Unit
    ): List<BetGroupUiModel> {
        return model.betGroups.map { betGroup ->
            BetGroupUiModel(
                title = betGroup.groupName,
                isTopDelimiter = betGroup !== model.betGroups.first(),
                bets = buildBetList(
                    betGroup, checkSubscription, onBetClick, model, onBetLongClick
                )
            )
        }
    }

    fun buildBetList(
        betGroup: BetGroupZip,
        checkSubscription: Boolean,
        onBetClick: (GameZip, BetZip) -> Unit,
        model: GameZip,
        onBetLongClick: (GameZip, BetZip) -> Unit
    ): List<BetUiModel> {
        return betGroup.bets
            // Bets with neither a coefficient nor a name are skipped
            .filter { !(it.coef == 0.0 && it.name.isEmpty()) }
            .map { bet ->
                BetUiModel(
                    id = bet.id,
                    betTitle = bet.name,
                    titleIcon = if (bet.isTracked) R.drawable.ic_eye_ else 0,
                    addedToCoupon = bet.isAddedToCoupon,
                    coefficient = bet.getCoefViewName(checkSubscription),
                    coefficientColor = when {
                        // The sign of changed picks the colour: 0 gives NORMAL, 3 gives GREEN and
                        // -2 gives RED.
                        bet.changed == 0 -> BetUiModel.Color.NORMAL
                        bet.changed > 0 -> BetUiModel.Color.GREEN
                        else -> BetUiModel.Color.RED
                    },
                    coefficientIcon = if (bet.blocked) R.drawable.ic_lock_bet_new else 0,
                    clickable = !bet.blocked,
                    alpha = if (bet.blocked) 0.45f else 1F,
                    onClick = {
                        onBetClick.invoke(model, bet)
                    },
                    onLongClick = {
                        onBetLongClick.invoke(model, bet)
                    }
                )
            }
    }

}
