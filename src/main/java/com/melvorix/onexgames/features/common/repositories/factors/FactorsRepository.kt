package com.melvorix.onexgames.features.common.repositories.factors

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import io.reactivex.Single
import mappers.ResponseMapper
import services.GamesServiceGenerator

/** The bet limits of a game, which the server sets per game and currency. */
class FactorsRepository(private val gamesServiceGenerator: GamesServiceGenerator) {

    fun getLimits(type: OneXGamesType, currencyId: Long): Single<GameLimits> =
        gamesServiceGenerator.gamesService().getLimits(type.gameId, currencyId).map(ResponseMapper::map)
}
