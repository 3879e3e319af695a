/*
 * Loads a sub game's market groups from the live or line feed and maps them into domain groups,
 * putting 0, false or empty text in place of any missing field. Each load stores its result under
 * the sub game's id in current, and the observe methods read from there. Since current starts as
 * null and null is filtered out, observers see nothing until the first loadMarkets call.
 */
package org.melvorix.sportgame.impl.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import model.GameDetails
import ni1.MarketGroup
import org.melvorix.sportgame.api.gamescreen.domain.models.EventBet
import org.melvorix.sportgame.impl.data.datasource.local.GameDetailsLocalDataSource
import org.melvorix.sportgame.impl.data.datasource.remote.SportGameRemoteDataSource
import org.melvorix.sportgame.impl.data.models.MarketGroupResponse
import org.melvorix.sportgame.impl.data.models.MarketsRequest
import org.melvorix.sportgame.impl.domain.repositories.MarketsRepository
import player.PlayerModel
import settings.AppSettingsManager

/**
 * Keeps the markets of the game loaded last only, so a game the user left stops feeding the
 * screen once another one loads. A bet whose coefficient rose since the previous load of the same
 * game is coloured green, one that fell red. The game's details are the screen's ([gameDetailsLocalDataSource]).
 */
class GameMarketsRepositoryImpl @JvmOverloads constructor(
    private val remoteDataSource: SportGameRemoteDataSource,
    private val appSettingsManager: AppSettingsManager,
    private val gameDetailsLocalDataSource: GameDetailsLocalDataSource = GameDetailsLocalDataSource()
) : MarketsRepository {

    /**
     * Holds the sub game id and its groups as one pair, so the id and the data always change
     * together.
     */
    private val current = MutableStateFlow<Pair<Long, List<MarketGroup>>?>(null)

    /**
     * refId is sent as the country, and isAuthorized decides cutCoef.
     */
    override suspend fun loadMarkets(subGameId: Long, refId: Int, isAuthorized: Boolean, live: Boolean): List<MarketGroup> {
        val response = remoteDataSource.getMarkets(
            domain = if (live) "Live" else "Line",
            body = MarketsRequest(subGameId, refId, appSettingsManager.getLang(), cutCoef = isAuthorized)
        )
        // Previous bets are indexed by id, and only when the stored pair belongs to this same sub
        // game; a switch of game starts from an empty map.
        val previous = current.value?.takeIf { it.first == subGameId }?.second.orEmpty()
            .flatMap { group -> group.markets.flatten() }
            .associateBy { it.id }
        val groups = response.map { it.toDomain(subGameId, previous) }
        // Replaces the stored markets, which every observer receives.
        current.value = subGameId to groups
        return groups
    }

    /**
     * Emits the markets of whatever game was loaded last.
     */
    override fun observeCurrentMarkets(): Flow<List<MarketGroup>> = current.filterNotNull().map { it.second }

    /**
     * Emits only while the stored markets belong to gameId, and stays silent after another game
     * loads.
     */
    override fun markets(gameId: Long): Flow<List<MarketGroup>> =
        current.filterNotNull().filter { it.first == gameId }.map { it.second }

    override fun gameDetails(): Flow<GameDetails> = gameDetailsLocalDataSource.observeGameDetails()

    private fun MarketGroupResponse.toDomain(subGameId: Long, previous: Map<Int, EventBet>) = MarketGroup(
        marketGroupId = groupId ?: 0L,
        name = name.orEmpty(),
        markets = rows.orEmpty().map { row -> row.map { it.toDomain(subGameId, groupId ?: 0L, name.orEmpty(), previous) } },
        accuracy = accuracy ?: false
    )

    /**
     * A missing id becomes 0, and it is looked up under that key in previous.
     */
    private fun MarketGroupResponse.BetResponse.toDomain(
        subGameId: Long,
        groupId: Long,
        groupName: String,
        previous: Map<Int, EventBet>
    ): EventBet {
        val coef = coef ?: 0.0
        val before = previous[id ?: 0]?.coef
        return EventBet(
            id = id ?: 0,
            marketTypeId = marketTypeId ?: 0L,
            gameId = subGameId,
            coef = coef,
            marketGroupId = groupId,
            param = param ?: 0f,
            paramStr = paramStr.orEmpty(),
            blocked = blocked ?: false,
            coefV = coef.toString(),
            coefViewName = "",
            marketName = marketName.orEmpty(),
            eventName = groupName,
            player = PlayerModel(playerId ?: 0L, playerName.orEmpty()),
            coefColor = when {
                // No earlier value, or the same one, stays normal. For example, 1.85 then 1.90 is
                // green, and 1.85 then 1.80 is red.
                before == null || before == coef -> EventBet.Color.NORMAL
                coef > before -> EventBet.Color.GREEN
                else -> EventBet.Color.RED
            },
            addedToCoupon = false,
            tracked = false,
            kind = 0,
            empty = false
        )
    }
}
