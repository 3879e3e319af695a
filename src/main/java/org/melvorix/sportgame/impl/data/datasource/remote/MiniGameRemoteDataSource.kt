/*
 * Fetches the data of one mini game by its game id. Every method except getBattleship calls
 * MiniGameService.getGame with a fixed game-type string; the sea battle has its own Rx service,
 * whose result is awaited.
 */
package org.melvorix.sportgame.impl.data.datasource.remote

import api.MiniGameService
import kotlinx.coroutines.rx2.await
import network.ServiceGenerator
import repositories.SeaBattleService

/** The sea battle comes from its own service, which its fullscreen screen reads too. */
class MiniGameRemoteDataSource(private val serviceGenerator: ServiceGenerator) {

    /**
     * The service is looked up on every call, not kept.
     */
    private fun service() = serviceGenerator.getService(MiniGameService::class)

    suspend fun getVictoryFormula(gameId: Long) = service().getGame("VictoryFormula", gameId)

    /**
     * The Rx call is suspended on with await rather than called directly, unlike the other
     * methods.
     */
    suspend fun getBattleship(gameId: Long) = serviceGenerator.getService(SeaBattleService::class).getInfo(gameId).await()

    suspend fun getTwentyOne(gameId: Long) = service().getGame("TwentyOne", gameId)

    suspend fun getDice(gameId: Long) = service().getGame("Dice", gameId)

    suspend fun getPoker(gameId: Long) = service().getGame("Poker", gameId)

    suspend fun getSeka(gameId: Long) = service().getGame("Seka", gameId)

    suspend fun getDurak(gameId: Long) = service().getGame("Durak", gameId)
}
