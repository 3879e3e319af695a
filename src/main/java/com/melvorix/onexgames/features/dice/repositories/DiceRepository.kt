/*
 * Sends Dice's bet to the games service and turns the response into a DicePlay.
 */
package com.melvorix.onexgames.features.dice.repositories

import io.reactivex.Single
import mappers.ResponseMapper
import models.DicePlay
import org.melvorix.core.domain.GameBonus
import requests.BetRequest
import services.GamesServiceGenerator
import settings.AppSettingsManager

/** Dice's request to the games' server: a bet that plays the whole round. */
class DiceRepository(
    private val gamesServiceGenerator: GamesServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    /**
     * BetRequest.of builds the body from the sum, account, optional bonus and app settings. A null
     * gameBonus is passed along as is, and ResponseMapper::map turns the response into the
     * DicePlay.
     */
    fun play(token: String, sum: Float, accountId: Long, gameBonus: GameBonus?): Single<DicePlay> =
        gamesServiceGenerator.gamesService()
            .playDice(token, BetRequest.of(sum, accountId, gameBonus, appSettingsManager))
            .map(ResponseMapper::map)
}
