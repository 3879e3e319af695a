/*
 * Builds rock-paper-scissors' two calls on the games service, and each reply goes through
 * ResponseMapper.map before the presenter subscribes to it.
 */
package com.melvorix.onexgames.features.rockpaperscissors.repositories

import io.reactivex.Single
import mappers.ResponseMapper
import models.LastPlay
import org.melvorix.core.domain.GameBonus
import requests.ChoiceBetRequest
import services.GamesServiceGenerator
import settings.AppSettingsManager

/** Rock-paper-scissors' requests to the games' server: what each outcome pays, and a round played on a hand. */
class RockPaperScissorsRepository(
    private val gamesServiceGenerator: GamesServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    fun getCoefficients(): Single<List<Float>> =
        gamesServiceGenerator.gamesService().getRockPaperScissorsCoefficients().map(ResponseMapper::map)

    /**
     * The request carries the stake, the hand code, the account, the bonus and the app settings.
     * The reply maps to the round's LastPlay.
     */
    fun play(token: String, sum: Float, choice: Int, accountId: Long, gameBonus: GameBonus): Single<LastPlay> =
        gamesServiceGenerator.gamesService()
            .playRockPaperScissors(token, ChoiceBetRequest(sum, choice, accountId, gameBonus, appSettingsManager))
            .map(ResponseMapper::map)
}
