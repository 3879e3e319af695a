package org.melvorix.sportgame.impl.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/** Which market groups of the open game show their bets, by group id; the toolbar collapses them all. */
class ExpandedMarketsState {
    internal val groups = MutableStateFlow<Map<Long, Boolean>>(emptyMap())
}

/** True while every market group shown is open (none shown: false, there is nothing to collapse). */
class GetAllMarketsExpandedUseCase(private val state: ExpandedMarketsState) {
    operator fun invoke(): Flow<Boolean> = state.groups.map { it.isNotEmpty() && it.values.all { expanded -> expanded } }
}

class CollapseAllMarketsUseCase(private val state: ExpandedMarketsState) {
    operator fun invoke() {
        state.groups.update { groups -> groups.mapValues { false } }
    }
}

/** The open state of each market group of the screen's game ([subGameId]); empty until the markets come in. */
class ObserveExpandedMarketsUseCase(private val markets: ExpandedMarketsState) {
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(subGameId: Long): Flow<HashMap<Long, Boolean?>> = markets.groups.map { HashMap<Long, Boolean?>(it) }
}

/** Opens ([state] true) or closes one market group of the screen's game ([subGameId]). */
class ExpandMarketUseCase(private val markets: ExpandedMarketsState) {
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(marketId: Long, subGameId: Long, state: Boolean) {
        markets.groups.update { it + (marketId to state) }
    }
}
