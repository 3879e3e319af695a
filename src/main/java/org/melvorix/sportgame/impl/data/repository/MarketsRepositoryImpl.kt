/*
 * Serves market data for a game by combining several local data sources with a remote fetch. The
 * observe methods return flows from the local data sources, and saveMarkets writes one outcome's
 * factor locally. getMarkets builds a request and records the requested game as current. It then
 * fetches Live or Line markets and maps them against the stored state and the cached events and
 * groups. Finally it merges the result with the stored state and writes it back for the game. On
 * any failure, the stored markets for that game are replaced with an empty list.
 */
package org.melvorix.sportgame.impl.data.repository

import dispatchers.CoroutineDispatchers
import settings.AppSettingsManager
import mappers.MarketStatesMerger
import mappers.MarketsMapper
import mappers.MarketsRequestMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import markets.MarketModel
import gamedetails.GameDetails
import parsers.MarketParser
import coefview.CoefViewPrefsRepositoryProvider
import org.melvorix.sportgame.impl.data.datasource.local.EventsGroupLocalDataSource
import org.melvorix.sportgame.impl.data.datasource.local.EventsLocalDataSource
import org.melvorix.sportgame.impl.data.datasource.local.GameDetailsLocalDataSource
import org.melvorix.sportgame.impl.data.datasource.local.MarketsLocalDataSource
import org.melvorix.sportgame.impl.data.datasource.remote.SportGameRemoteDataSource
import org.melvorix.ui_common.providers.StringUtilsProvider
import repositories.MarketsRepository

@Suppress("LongParameterList")
class MarketsRepositoryImpl(
    private val sportGameRemoteDataSource: SportGameRemoteDataSource,
    private val eventsLocalDataSource: EventsLocalDataSource,
    private val eventsGroupLocalDataSource: EventsGroupLocalDataSource,
    private val gameDetailsLocalDataSource: GameDetailsLocalDataSource,
    private val marketsLocalDataSource: MarketsLocalDataSource,
    private val dispatchers: CoroutineDispatchers,
    private val appSettingsManager: AppSettingsManager,
    private val stringUtilsProvider: StringUtilsProvider,
    private val marketParser: MarketParser,
    private val coefViewPrefsRepositoryProvider: CoefViewPrefsRepositoryProvider
) : MarketsRepository {

    override fun observeGameDetails(): Flow<GameDetails> {
        return gameDetailsLocalDataSource.observeGameDetails()
    }

    /**
     * Only updates the local store through updateMarket; nothing is sent to the remote source
     * here.
     */
    override suspend fun saveMarkets(
        gameId: Long,
        marketTypeId: Long,
        outcomeId: Long,
        marketFactor: Float
    ) {
        marketsLocalDataSource.updateMarket(gameId, marketTypeId, outcomeId, marketFactor)
    }

    override fun observeAllMarkets(): Flow<List<MarketModel>> {
        return marketsLocalDataSource.getCurrentMarkets()
    }

    override fun observeMarketsForGame(gameId: Long): Flow<List<MarketModel>> {
        return marketsLocalDataSource.observeMarkets(gameId)
    }

    /**
     * Runs on the io dispatcher and never throws for request, mapping or storage errors; failures
     * come back as an empty list.
     */
    override suspend fun getMarkets(
        subGameId: Long,
        userId: Long,
        cutCoef: Boolean,
        live: Boolean
    ): List<MarketModel> = withContext(dispatchers.io()) {
        // isAllLineOutcomes is fixed to false, and isBroadcast follows live, so a live call asks
        // for broadcast data.
        val request = MarketsRequestMapper.build(
            subGameId = subGameId,
            userId = userId,
            cutCoef = cutCoef,
            isAllLineOutcomes = false,
            isBroadcast = live,
            appSettingsManager = appSettingsManager,
            coefViewPrefsRepositoryProvider = coefViewPrefsRepositoryProvider
        )
        // Set before the request, so the current game id changes even when the fetch later fails.
        marketsLocalDataSource.setCurrentGameId(subGameId)
        kotlin.runCatching {
            // The domain is "Live" when live is true and "Line" otherwise.
            val markets = sportGameRemoteDataSource.getMarkets(
                domain = if (live) {
                    "Live"
                } else {
                    "Line"
                },
                body = request
            ).data.let {
                // oldMarkets is the state flow's value at this moment, so the mapping can use the
                // markets stored by an earlier call for the same subGameId.
                MarketsMapper.map(
                    responseModel = it,
                    isBroadcast = live,
                    oldMarkets = marketsLocalDataSource.getMarketsStateFlow(subGameId).value,
                    events = eventsLocalDataSource.getEventModelList(),
                    groups = eventsGroupLocalDataSource.getEventModelList(),
                    stringUtils = stringUtilsProvider,
                    extractor = marketParser,
                    coefViewPrefsRepository = coefViewPrefsRepositoryProvider
                )
            }
            // The old models are read again from the state flow's value, and the merged list is
            // what gets stored.
            val updatedMarkets = MarketStatesMerger.merge(
                newModels = markets,
                oldModels = marketsLocalDataSource.getMarketsStateFlow(subGameId).value
            )
            marketsLocalDataSource.setMarkets(
                gameId = subGameId,
                markets = updatedMarkets
            )
            // Returns the freshly mapped list, not the merged one, so callers can get a different
            // list than the one in the store.
            markets
        }.getOrElse {
            // Clearing the stored markets means the local flows for this game carry an empty list
            // after a failure rather than stale markets.
            marketsLocalDataSource.setMarkets(
                gameId = subGameId,
                markets = listOf()
            )
            listOf()
        }
    }
}
