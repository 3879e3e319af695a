/*
 * Turns the markets of one sub-game into an ObserveMarketsResult stream by combining market
 * groups, stored expansion states, coupon bets, tracked bets and market filter entries. On every
 * emission, pinned groups are moved to the front. Groups whose filter entry has the tracked flag
 * are then removed and counted. Expansion flags are applied next, or seeded through
 * expandMarketUseCase on first sight. Finally, each bet is flagged as in the coupon or tracked.
 * The order matters because the removal mutates the pinned list that the later steps read.
 */
package org.melvorix.sportgame.impl.domain.scenarios

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import ni1.CouponBet
import ni1.MarketGroup
import ni1.TrackedMarket
import org.melvorix.sportgame.api.gamescreen.domain.models.EventBet
import org.melvorix.sportgame.impl.domain.usecase.ExpandMarketUseCase
import org.melvorix.sportgame.impl.domain.usecase.GetAddedToCouponUseCase
import org.melvorix.sportgame.impl.domain.usecase.GetTrackedEventsUseCase
import org.melvorix.sportgame.impl.domain.usecase.MarketFilterUseCase
import org.melvorix.sportgame.impl.domain.usecase.ObserveExpandedMarketsUseCase
import org.melvorix.sportgame.impl.domain.usecase.ObserveMarketsUseCase
import sj1.ObserveMarketsResult

class ObserveMarketsScenario(
    private val getAddedToCouponUseCase: GetAddedToCouponUseCase,
    private val observeMarketsUseCase: ObserveMarketsUseCase,
    private val getTrackedEventsUseCase: GetTrackedEventsUseCase,
    private val observeExpandedMarketsUseCase: ObserveExpandedMarketsUseCase,
    private val expandMarketUseCase: ExpandMarketUseCase,
    private val marketFilterUseCase: MarketFilterUseCase,
) {

    /**
     * Any of the five sources emitting recomputes the whole result from the latest value of each;
     * markersTypes holds the TrackedMarket entries from the filter.
     */
    operator fun invoke(subGameId: Long): Flow<ObserveMarketsResult> {
        return combine(
            observeMarketsUseCase(subGameId),
            observeExpandedMarketsUseCase(subGameId),
            getAddedToCouponUseCase.flow(),
            getTrackedEventsUseCase.flow(),
            marketFilterUseCase()
        ) { marketsGroup, expandMarkets, couponBets, trackedBets, markersTypes ->
            val pinnedMarkets = marketsGroup.pinTrackedMarkets(markersTypes)
                .toMutableList()
            // Mutates pinnedMarkets in place and returns how many groups were dropped; for
            // example, 5 groups with 2 tracked leave 3 groups and a size of 2.
            val trackedMarketsSize = pinnedMarkets.removeTrackedMarkets(markersTypes)
            val marketsGroupList = pinnedMarkets.updateExpandMarketsStates(
                expandMarkets, subGameId
            )
            val markedBets = marketsGroupList.markBets(couponBets, trackedBets, subGameId)

            // Empty is judged on the unfiltered groups. If every group was removed as tracked,
            // markedBets is empty and the result is NoMarkets carrying that count.
            when {
                marketsGroup.isEmpty() -> ObserveMarketsResult.Empty
                markedBets.isNotEmpty() -> ObserveMarketsResult.Content(
                    marketsGroupList = markedBets,
                    trackedMarketSize = trackedMarketsSize
                )
                else -> ObserveMarketsResult.NoMarkets(trackedMarketsSize)
            }
        }
    }

    private suspend fun List<MarketGroup>.updateExpandMarketsStates(
        expandedMarketsMap: HashMap<Long, Boolean?>,
        subGameId: Long,
    ): List<MarketGroup> {
        // With no stored states, initial states are written and this emission keeps each group's
        // existing expanded flag.
        return if (expandedMarketsMap.isEmpty()) {
            expandFirstMarkets(subGameId)
            this
        } else {
            // Groups that are absent from the map, or mapped to null, are shown collapsed.
            map { marketGroup ->
                marketGroup.copy(expanded = expandedMarketsMap[marketGroup.marketGroupId] ?: false)
            }
        }
    }

    /**
     * Pinned groups come first, in the order of the pinned filter entries and with pinned set to
     * true, followed by the remaining groups in their original order. Entries without a matching
     * group are skipped.
     */
    private fun List<MarketGroup>.pinTrackedMarkets(
        trackedMarkets: List<TrackedMarket>
    ): List<MarketGroup> {
        if (trackedMarkets.isEmpty()) {
            return this
        }
        val pinnedMarkets = mutableListOf<MarketGroup>()
        val otherMarkets = toMutableList()
        trackedMarkets.filter { it.pinned }.forEach { pinnedMarket ->
            val market = firstOrNull { it.marketGroupId == pinnedMarket.marketGroupId }
            if (market != null) {
                pinnedMarkets.add(market.copy(pinned = true))
                // Removes the first element equal to the matched group, which is the same element
                // firstOrNull found.
                otherMarkets.remove(market)
            }
        }
        pinnedMarkets.addAll(otherMarkets)
        return pinnedMarkets
    }

    private fun MutableList<MarketGroup>.removeTrackedMarkets(
        trackedMarkets: List<TrackedMarket>
    ): Long {
        var trackedMarketsSize = 0L
        if (trackedMarkets.isEmpty()) {
            return trackedMarketsSize
        }
        // Only entries with tracked set count, and every group whose id matches one of them is
        // dropped, so duplicate group ids are each counted.
        trackedMarkets.filter { it.tracked }.let { tracked ->
            val newMarkets = mutableListOf<MarketGroup>()
            forEach { market ->
                val trackedMarket = tracked.firstOrNull { it.marketGroupId == market.marketGroupId }
                if (trackedMarket == null) {
                    newMarkets.add(market)
                } else {
                    trackedMarketsSize++
                }
            }
            clear()
            addAll(newMarkets)
        }
        return trackedMarketsSize
    }

    /**
     * A state is written for every group, true for indices 0 to 2 and false after that; five
     * groups give true, true, true, false, false.
     */
    private suspend fun List<MarketGroup>.expandFirstMarkets(subGameId: Long) {
        forEachIndexed { index, marketGroup ->
            expandMarketUseCase(
                marketId = marketGroup.marketGroupId,
                subGameId = subGameId,
                state = index < 3
            )
        }
    }

    private fun List<MarketGroup>.markBets(
        couponBets: List<CouponBet>,
        trackedBets: List<CouponBet>,
        subGameId: Long,
    ): List<MarketGroup> {
        // Markets is a list of bet lists, so each bet is copied with both flags recomputed and the
        // nesting is preserved.
        return map { market ->
            market.copy(
                markets = market.markets.map { eventBets ->
                    eventBets.map { eventBet ->
                        eventBet.copy(
                            addedToCoupon = couponBets.isBetInCoupon(eventBet, subGameId),
                            tracked = trackedBets.isBetInCoupon(eventBet, subGameId)
                        )
                    }
                })
        }
    }

    /**
     * A bet matches only when the entry's game is this sub-game and its market type, player id and
     * string form of the param are all equal. The same check serves both coupon and tracked lists.
     */
    private fun List<CouponBet>.isBetInCoupon(bet: EventBet, subGameId: Long) =
        any {
            it.gameId == subGameId &&
                it.marketTypeId == bet.marketTypeId &&
                it.playerId == bet.player.id &&
                it.paramStr == bet.param.toString()
        }

    companion object
}
