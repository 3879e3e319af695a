package com.melvorix.onexgames.features.wildfruits.repositories

import fruits.WildFruitsGame
import io.reactivex.Single
import mappers.ResponseMapper
import org.melvorix.core.domain.GameBonus
import requests.BetRequest
import services.GamesServiceGenerator
import settings.AppSettingsManager

/** Wild fruits' request to the games' server: a bet that plays a whole round, bonus boards included. */
class WildFruitsRepository(
    private val gamesServiceGenerator: GamesServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    fun play(token: String, sum: Float, accountId: Long, gameBonus: GameBonus?): Single<WildFruitsGame> =
        gamesServiceGenerator.gamesService()
            .playWildFruits(token, BetRequest.of(sum, accountId, gameBonus, appSettingsManager))
            .map(ResponseMapper::map)
}
