package com.melvorix.onexgames.features.headsortails.repositories

import io.reactivex.Single
import limits.SearchQueryHandler
import mappers.ResponseMapper
import models.HeadsOrTailsPlay
import org.melvorix.core.domain.GameBonus
import requests.BetRequest
import requests.ChoiceBetRequest
import services.GamesServiceGenerator
import settings.AppSettingsManager

/** Heads or tails' requests to the games' server: its stakes, a fixed or raised toss on a side, taking a raised win. */
class HeadsOrTailsRepository(
    private val gamesServiceGenerator: GamesServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    fun getLimits(): Single<SearchQueryHandler> =
        gamesServiceGenerator.gamesService().getHeadsOrTailsLimits().map(ResponseMapper::map)

    fun play(token: String, sum: Float, side: Int, accountId: Long, gameBonus: GameBonus): Single<HeadsOrTailsPlay> =
        gamesServiceGenerator.gamesService()
            .playHeadsOrTails(token, ChoiceBetRequest(sum, side, accountId, gameBonus, appSettingsManager))
            .map(ResponseMapper::map)

    /** [step] is the raise step the toss is played for, 0 the first. */
    fun raise(token: String, sum: Float, side: Int, step: Int, accountId: Long, gameBonus: GameBonus): Single<HeadsOrTailsPlay> =
        gamesServiceGenerator.gamesService()
            .raiseHeadsOrTails(token, step, ChoiceBetRequest(sum, side, accountId, gameBonus, appSettingsManager))
            .map(ResponseMapper::map)

    fun withdraw(token: String, step: Int, accountId: Long): Single<HeadsOrTailsPlay> =
        gamesServiceGenerator.gamesService()
            .withdrawHeadsOrTails(token, step, BetRequest.of(0f, accountId, null, appSettingsManager))
            .map(ResponseMapper::map)
}
