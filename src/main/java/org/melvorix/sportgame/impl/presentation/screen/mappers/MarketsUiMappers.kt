package org.melvorix.sportgame.impl.presentation.screen.mappers

import betitems.BaseViewHolder
import markets.MarketsListItem
import model.BetAccuracyModel
import ni1.MarketGroup
import org.melvorix.client.R
import org.melvorix.sportgame.api.gamescreen.domain.models.EventBet
import org.melvorix.sportgame.impl.presentation.screen.adapters.markets.viewholders.adapters.BetChoiceButtonUiModel
import org.melvorix.sportgame.impl.presentation.screen.models.ColorType
import sj1.ObserveMarketsResult
import uimodel.HiddenMarketsCounterItem
import uimodel.MarketHeaderItem
import uimodels.BetAccuracyUiModel

/**
 * The betting container's rows: each group's header, and under an open one its bets (an accuracy
 * group's chosen bet with its buttons), then how many groups the user hid. A row of bets is
 * filled up with hidden cells to the group's widest row (at most three), so its cells line up.
 */
fun ObserveMarketsResult.toMarketsListItems(): List<MarketsListItem> = when (this) {
    ObserveMarketsResult.Empty -> emptyList()
    is ObserveMarketsResult.NoMarkets -> listOf(HiddenMarketsCounterItem(trackedMarketSize))
    is ObserveMarketsResult.Content -> marketsGroupList.flatMap { group ->
        val header = MarketHeaderItem(group.marketGroupId, group.name, group.expanded, group.pinned)
        when {
            !group.expanded -> listOf(header)
            group.accuracy -> listOf(header, group.buildMarketGroupAccuracy(0).let { BetAccuracyModel(it.selectedBet, it.betChoiceButtonList) })
            else -> listOf(header) + group.toBetCells()
        }
    } + listOfNotNull(HiddenMarketsCounterItem(trackedMarketSize).takeIf { trackedMarketSize > 0 })
}

private fun MarketGroup.toBetCells(): List<BaseViewHolder> {
    val columns = (markets.maxOfOrNull { it.size } ?: 1).coerceIn(1, MAX_COLUMNS)
    return markets.flatMap { row -> row + List((columns - row.size % columns) % columns) { EventBet.default } }
        .map { bet ->
            BaseViewHolder(
                eventId = bet.gameId,
                marketId = bet.marketTypeId,
                groupId = marketGroupId,
                betId = bet.id.toLong(),
                betTitle = bet.marketName,
                coefficient = bet.coefV,
                coefficientColor = bet.coefColor.toColorType(),
                locked = bet.blocked,
                alpha = bet.alpha(),
                hidden = bet.empty,
                couponMarkerVisible = bet.addedToCoupon,
                eyeVisible = bet.tracked,
                columns = columns,
            )
        }
}

/** An accuracy group's chosen [bet]: its coefficient, coloured by its change, over its title. */
@Suppress("UNUSED_PARAMETER")
fun toBetAccuracyUiModel(bet: EventBet, groupId: Long, groupName: String, matchTime: Int) = BetAccuracyUiModel(
    eventId = bet.gameId,
    marketId = bet.marketTypeId,
    betId = bet.id.toLong(),
    betType = bet.kind,
    name = bet.coefV,
    secondaryText = bet.marketName,
    colorType = bet.coefColor.toColorType(),
    locked = bet.blocked,
    alpha = bet.alpha(),
    couponMarkerVisible = bet.addedToCoupon,
    eyeIconVisible = bet.tracked,
)

/** A button of an accuracy group: its bet's title and coefficient, marked while [accurate] (chosen). */
fun toBetChoiceButtonUiModel(bet: EventBet, accurate: Boolean) = BetChoiceButtonUiModel(
    marketTypeId = bet.marketTypeId,
    param = bet.param,
    title = bet.marketName,
    extra = bet.coefV,
    betTypeUi = if (accurate) R.drawable.bet_choice_selected else R.drawable.bet_choice_normal,
)

private fun EventBet.Color.toColorType() = ColorType.valueOf(name)

/** A blocked bet is drawn faded. */
private fun EventBet.alpha() = if (blocked) BLOCKED_ALPHA else 1f

private const val MAX_COLUMNS = 3
private const val BLOCKED_ALPHA = 0.5f
