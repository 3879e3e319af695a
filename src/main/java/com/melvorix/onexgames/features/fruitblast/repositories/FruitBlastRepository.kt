/*
 * Wraps the games service's three Fruit Blast calls. Each call takes the user's token and maps the
 * server's answer through ResponseMapper.map into a GameInfo, delivered as a single-value Single.
 */
package com.melvorix.onexgames.features.fruitblast.repositories

import io.reactivex.Single
import mappers.ResponseMapper
import models.GameInfo
import org.melvorix.core.domain.GameBonus
import requests.ActionRequest
import requests.BetRequest
import services.GamesServiceGenerator
import settings.AppSettingsManager

/** Fruit Blast's requests to the games' server: the unfinished round, the bet and each step's choice. */
class FruitBlastRepository(
    private val gamesServiceGenerator: GamesServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    fun getActiveGame(token: String): Single<GameInfo> =
        gamesServiceGenerator.gamesService().getFruitBlastActiveGame(token).map(ResponseMapper::map)

    /**
     * The optional bonus is passed as given into BetRequest.of, together with the sum, the account
     * id and the settings manager itself.
     */
    fun makeBet(token: String, accountId: Long, sum: Float, gameBonus: GameBonus?): Single<GameInfo> =
        gamesServiceGenerator.gamesService()
            .makeFruitBlastBet(token, BetRequest.of(sum, accountId, gameBonus, appSettingsManager))
            .map(ResponseMapper::map)

    /**
     * The action request reads the language and whence from AppSettingsManager on each call. It
     * lists the chosen cells first, then the step.
     */
    fun makeAction(token: String, step: Int, choice: List<Int>): Single<GameInfo> =
        gamesServiceGenerator.gamesService()
            .makeFruitBlastAction(token, ActionRequest(choice, step, appSettingsManager.getLang(), appSettingsManager.getWhence()))
            .map(ResponseMapper::map)
}
