/*
 * Sends Red Dog's three server calls: each gets the games service from the generator, sends a
 * request built with the app settings, and maps the reply through ResponseMapper into a Single of
 * GameInfo. The bet request also carries the sum, account and optional bonus, the action names its
 * round by gameId, and the active-game request asks for the account's unfinished round, the last
 * two both carrying the language and whence.
 */
package com.melvorix.onexgames.features.reddog.repositories

import gamemodels.GameInfo
import io.reactivex.Single
import mappers.ResponseMapper
import org.melvorix.core.domain.GameBonus
import requests.ActionRequest
import requests.ActiveGameRequest
import requests.BetRequest
import services.GamesServiceGenerator
import settings.AppSettingsManager

/** Red Dog's requests to the games' server: the bet, the continue-or-raise move and the unfinished round. */
class RedDogRepository(
    private val gamesServiceGenerator: GamesServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    fun makeBet(token: String, sum: Float, accountId: Long, gameBonus: GameBonus?): Single<GameInfo> {
        val request = BetRequest.of(sum, accountId, gameBonus, appSettingsManager)
        return gamesServiceGenerator.gamesService().makeRedDogBet(token, request).map(ResponseMapper::map)
    }

    fun makeAction(token: String, gameId: Int, choice: Int): Single<GameInfo> {
        // The single choice is sent as a one-element list, the form ActionRequest takes.
        val request = ActionRequest(listOf(choice), gameId, appSettingsManager.getLang(), appSettingsManager.getWhence())
        return gamesServiceGenerator.gamesService().makeRedDogAction(token, request).map(ResponseMapper::map)
    }

    fun getActiveGame(token: String, accountId: Long): Single<GameInfo> =
        gamesServiceGenerator.gamesService()
            .getRedDogActiveGame(token, ActiveGameRequest(accountId, appSettingsManager.getLang(), appSettingsManager.getWhence()))
            .map(ResponseMapper::map)
}
