/*
 * Keeps market lists per game id, each in its own MutableStateFlow that is created on first
 * request, and holds the current game id in a replaying shared flow. getCurrentMarkets follows
 * whichever game id was set last and switches to that game's flow. setMarkets replaces a game's
 * list but keeps the outcome and coefficient already stored under each market id. updateMarket
 * changes a single market's values.
 */
package org.melvorix.sportgame.impl.data.datasource.local

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import markets.MainSingleOddModelMarketModel2

class MarketsLocalDataSource {
    /**
     * With replay 1, late collectors get the last id at once, and DROP_OLDEST means emit never
     * suspends.
     */
    private val gameIdFlow = MutableSharedFlow<Long>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    fun getCurrentMarkets(): Flow<List<MainSingleOddModelMarketModel2>> =
        gameIdFlow.flatMapLatest { gameId ->
            getMarketsStateFlow(gameId)
        }

    private var statesByGameId = mutableMapOf<Long, MarketsHolder>()

    fun observeMarkets(gameId: Long): Flow<List<MainSingleOddModelMarketModel2>> {
        return getMarketsStateFlow(gameId)
    }

    private inner class MarketsHolder {
        val marketsFlow = MutableStateFlow<List<MainSingleOddModelMarketModel2>>(listOf())
    }

    suspend fun setCurrentGameId(gameId: Long) {
        gameIdFlow.emit(gameId)
    }

    suspend fun setMarkets(gameId: Long, markets: List<MainSingleOddModelMarketModel2>) {
        getMarketsStateFlow(gameId).emit(applyCurrentMarkets(markets, gameId))
    }

    suspend fun updateMarket(
        gameId: Long,
        marketId: Long,
        outcomeId: Long,
        coef: Float
    ) {
        // Returns early when the stored market already has this outcome and coefficient. If the
        // market id is absent, the check is false and the unchanged list is emitted.
        if (getMarketsStateFlow(gameId).value.find {
                it.id == marketId
            }?.run {
                this.outcomeId == outcomeId && this.coef == coef
            } == true) {
            return
        }
        getMarketsStateFlow(gameId).emit(
            replaceMarketValues(
                getMarketsStateFlow(gameId).value,
                marketId,
                outcomeId,
                coef
            )
        )
    }

    fun getMarketsStateFlow(gameId: Long): MutableStateFlow<List<MainSingleOddModelMarketModel2>> {
        // The lock makes the lookup and insertion one step, so concurrent first calls for a game
        // id share one holder and one flow.
        return synchronized(this) {
            statesByGameId[gameId]?.marketsFlow
                ?: MarketsHolder().also { statesByGameId[gameId] = it }.marketsFlow
        }
    }

    // Carries over outcome and coefficient already stored for the same market, -1 when there is none.
    private fun applyCurrentMarkets(
        markets: List<MainSingleOddModelMarketModel2>,
        gameId: Long
    ): List<MainSingleOddModelMarketModel2> {
        // For example, a stored market with id 5, outcome 3 and coef 1.8 keeps 3 and 1.8. An
        // incoming id 7 with no stored match gets -1 and -1f.
        return markets.map { incomingMarket ->
            val currentMarket =
                getMarketsStateFlow(gameId).value.firstOrNull {
                    it.id == incomingMarket.id
                }
            incomingMarket.copy(
                outcomeId = currentMarket?.outcomeId ?: -1L,
                coef = currentMarket?.coef ?: -1f
            )
        }
    }

    private fun replaceMarketValues(
        markets: List<MainSingleOddModelMarketModel2>,
        marketWithUpdatedOutcome: Long,
        outcomeId: Long,
        coef: Float
    ): List<MainSingleOddModelMarketModel2> {
        return markets.map { market ->
            if (market.id == marketWithUpdatedOutcome) {
                market.copy(outcomeId = outcomeId, coef = coef)
            } else market
        }
    }

    /**
     * Suspends until setCurrentGameId has emitted at least once.
     */
    suspend fun getCurrentGameId() = gameIdFlow.first()

    fun observeGameId(): Flow<Long> = gameIdFlow
}
