/*
 * Builds the three requests for the games' service. Each one gets the service from
 * gamesServiceGenerator, sends the caller's token with the app's language and whence from
 * appSettingsManager, and turns the response into a MemoryBaseGameResult through
 * ResponseMapper.map.
 */
package com.melvorix.onexgames.features.promo.memories.repositories

import com.melvorix.onexgames.features.promo.memories.models.MemoryBaseGameResult
import io.reactivex.Single
import mappers.ResponseMapper
import requests.ActionRequest
import requests.MemoryStartRequest
import services.GamesServiceGenerator
import settings.AppSettingsManager

/** The memory board's requests to the games' server: the round opened, a cell turned, the round left unfinished. */
class MemoriesRepository(
    private val gamesServiceGenerator: GamesServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    /**
     * sportType is the sport's server number, as in MemorySportType.id.
     */
    fun startGame(token: String, sportType: Int): Single<MemoryBaseGameResult> =
        gamesServiceGenerator.gamesService()
            .startMemoryGame(token, MemoryStartRequest(sportType, appSettingsManager.getLang(), appSettingsManager.getWhence()))
            .map(ResponseMapper::map)

    /** The cell [index] turned at step [actionNumber] of the round. */
    fun makeAction(token: String, actionNumber: Int, index: Int): Single<MemoryBaseGameResult> =
        gamesServiceGenerator.gamesService()
            .makeMemoryAction(token, ActionRequest(listOf(index), actionNumber, appSettingsManager.getLang(), appSettingsManager.getWhence()))
            .map(ResponseMapper::map)

    /**
     * MemoriesPresenter drops finished rounds from this answer and takes a game-not-found server
     * error as no round.
     */
    fun getActiveGame(token: String): Single<MemoryBaseGameResult> =
        gamesServiceGenerator.gamesService()
            .getMemoryActiveGame(token, appSettingsManager.getLang(), appSettingsManager.getWhence())
            .map(ResponseMapper::map)
}
