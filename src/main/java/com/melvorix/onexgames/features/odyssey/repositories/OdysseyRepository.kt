/*
 * Each call builds its request body from its arguments plus the app's language and whence
 * settings, sends it through a freshly fetched games service and maps the answer into a GameInfo
 * with ResponseMapper. As RxJava Singles, nothing is sent until something subscribes.
 */
package com.melvorix.onexgames.features.odyssey.repositories

import io.GameInfo
import io.reactivex.Single
import mappers.ResponseMapper
import org.melvorix.core.domain.GameBonus
import requests.ActionRequest
import requests.ActiveGameRequest
import requests.BetRequest
import services.GamesServiceGenerator
import settings.AppSettingsManager

/** Odyssey's requests to the games' server: the bet that opens the field, the crystals picked and the unfinished round. */
class OdysseyRepository(
    private val gamesServiceGenerator: GamesServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    /**
     * Unlike PartyRepository.createGame, the account id comes before the sum here. The bonus may
     * be null and goes into BetRequest.of together with the settings manager.
     */
    fun createGame(token: String, accountId: Long, sum: Float, gameBonus: GameBonus?): Single<GameInfo> =
        gamesServiceGenerator.gamesService()
            .createOdysseyGame(token, BetRequest.of(sum, accountId, gameBonus, appSettingsManager))
            .map(ResponseMapper::map)

    fun makeAction(token: String, actionNumber: Int, choice: List<Int>): Single<GameInfo> =
        gamesServiceGenerator.gamesService()
            .makeOdysseyAction(token, ActionRequest(choice, actionNumber, appSettingsManager.getLang(), appSettingsManager.getWhence()))
            .map(ResponseMapper::map)

    fun getActiveGame(token: String, accountId: Long): Single<GameInfo> =
        gamesServiceGenerator.gamesService()
            .getOdysseyActiveGame(token, ActiveGameRequest(accountId, appSettingsManager.getLang(), appSettingsManager.getWhence()))
            .map(ResponseMapper::map)
}
