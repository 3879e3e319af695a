/*
 * Turns a MarketGroup into the accuracy UI model. It picks one bet to show as selected and builds
 * a button model for every bet in the nested markets lists. Both steps compare each bet against
 * the group's selectedMarketTypeId and selectedParam. When both of those are -1, the button list
 * instead marks the bet at position (0, 0) as accurate.
 */
package org.melvorix.sportgame.impl.presentation.screen.mappers

import ni1.MarketGroup
import org.melvorix.sportgame.api.gamescreen.domain.models.EventBet
import org.melvorix.sportgame.impl.presentation.screen.adapters.markets.viewholders.adapters.BetChoiceButtonUiModel
import uimodels.BetAccuracyUiModel
import uimodels.MarketGroupAccuracyUiModel

fun MarketGroup.buildMarketGroupAccuracy(matchTime: Int) = MarketGroupAccuracyUiModel(
    selectedBet = findSelectedBet(matchTime),
    betChoiceButtonList = getBetChoiceButtonList()
)

/**
 * Scans every bet in order, and a later match replaces an earlier one. For example, with markets
 * [[a(id 0), b(id 3)], [c matching the selection]], b is set first as the fallback and then c
 * replaces it.
 */
private fun MarketGroup.findSelectedBet(matchTime: Int): BetAccuracyUiModel {
    var selectedBet: BetAccuracyUiModel? = null
    for (bets in this.markets) {
        for (bet in bets) {
            // The first bet with a market type is the fallback; the selected bet overrides it
            if (selectedBet == null && bet.marketTypeId > 0) {
                selectedBet = toBetAccuracyUiModel(bet, this.marketGroupId, this.name, matchTime)
            }
            if (bet.marketTypeId == this.selectedMarketTypeId && bet.param == this.selectedParam) {
                selectedBet = toBetAccuracyUiModel(bet, this.marketGroupId, this.name, matchTime)
            }
        }
    }
    // The default is returned only when no bet has a marketTypeId above 0 and none matches the
    // selection.
    return selectedBet ?: BetAccuracyUiModel.default
}

// Without a selection (-1), the accuracy is decided by the bet's position instead
private fun isBetAccurate(
    bet: EventBet,
    selectedMarketTypeId: Long,
    selectedParam: Float,
    isIndexPairAccurate: () -> Boolean
): Boolean =
    if (selectedMarketTypeId == -1L && selectedParam == -1f) {
        isIndexPairAccurate()
    } else {
        // Both values must match exactly; the param is compared with plain Float equality.
        selectedMarketTypeId == bet.marketTypeId && selectedParam == bet.param
    }

/**
 * Flattens the nested lists row by row, so the button order follows the markets order, with one
 * button per bet.
 */
private fun MarketGroup.getBetChoiceButtonList(): List<BetChoiceButtonUiModel> {
    val betChoiceButtonList = mutableListOf<BetChoiceButtonUiModel>()

    this@getBetChoiceButtonList.markets.forEachIndexed { indexUp, group ->
        group.forEachIndexed { indexDown, bet ->
            betChoiceButtonList.add(
                toBetChoiceButtonUiModel(
                    bet,
                    isBetAccurate(bet, this.selectedMarketTypeId, this.selectedParam) { indexUp.isBothZero(indexDown) }
                )
            )
        }
    }

    return betChoiceButtonList
}

/**
 * True only for the first bet of the first inner list, index pair (0, 0).
 */
private fun Int.isBothZero(other: Int) = this == 0 && other == 0
