/*
 * Wraps the games service for Pandora slots. Each method sends the token with language and whence
 * from app settings and passes the reply through ResponseMapper::map. The three play calls share
 * one request shape and differ only in which of account, bet sum and lines they fill.
 */
package com.melvorix.onexgames.features.slots.threerow.pandoraslots.repositories

import io.reactivex.Single
import mappers.ResponseMapper
import pandoracoins.PandoraSlotsCoinsResponse
import pandoraslots.PandoraSlotsGameResponse
import pandoraslots.PandoraSlotsRequest
import services.GamesServiceGenerator
import settings.AppSettingsManager

/** Pandora slots on the games' server: the round left open, the coins gathered, spins and bonus steps. */
class PandoraSlotsRepository(
    private val gamesServiceGenerator: GamesServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    /**
     * Declared with a getter, so gamesService() is called again on every use instead of being
     * held.
     */
    private val service get() = gamesServiceGenerator.gamesService()

    fun getGame(token: String): Single<PandoraSlotsGameResponse> =
        service.getPandoraSlotsGame(token, appSettingsManager.getLang(), appSettingsManager.getWhence()).map(ResponseMapper::map)

    fun getCoins(token: String): Single<PandoraSlotsCoinsResponse> =
        service.getPandoraSlotsCoins(token, appSettingsManager.getLang(), appSettingsManager.getWhence()).map(ResponseMapper::map)

    /**
     * Opening spin: accountId goes as 0 and the stake travels in betSum.
     */
    fun playFirstGame(token: String, balanceId: Long, betSum: Float, lines: Int): Single<PandoraSlotsGameResponse> =
        service.playPandoraSlots(token, request(balanceId, 0, betSum, lines)).map(ResponseMapper::map)

    /**
     * Follow-up spin: accountId identifies the round and betSum is sent as 0f.
     */
    fun playGame(token: String, balanceId: Long, accountId: Int, lines: Int): Single<PandoraSlotsGameResponse> =
        service.playPandoraSlots(token, request(balanceId, accountId, 0f, lines)).map(ResponseMapper::map)

    /**
     * Bonus step: betSum goes as 0f and lines as 0.
     */
    fun getBonusGame(token: String, balanceId: Long, accountId: Int): Single<PandoraSlotsGameResponse> =
        service.playPandoraSlotsBonus(token, request(balanceId, accountId, 0f, 0)).map(ResponseMapper::map)

    /**
     * Arguments are positional and follow PandoraSlotsRequest's constructor order.
     */
    private fun request(balanceId: Long, accountId: Int, betSum: Float, lines: Int) = PandoraSlotsRequest(
        balanceId, accountId, betSum, lines, appSettingsManager.getLang(), appSettingsManager.getWhence(),
    )
}
