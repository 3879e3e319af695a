package com.melvorix.onexgames.features.nervesofsteal.repositories

import gamemodels.GameModel
import io.reactivex.Single
import mappers.ResponseMapper
import org.melvorix.core.domain.GameBonus
import requests.ActionRequest
import requests.ActiveGameRequest
import requests.BetRequest
import services.GamesServiceGenerator
import settings.AppSettingsManager

/** Nerves of Steal's requests to the games' server: the bet, a cell opened, the prize taken and the unfinished round. */
class NervesOfStealRepository(
    private val gamesServiceGenerator: GamesServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    fun makeGame(token: String, sum: Float, accountId: Long, gameBonus: GameBonus?): Single<GameModel> =
        gamesServiceGenerator.gamesService()
            .makeNervesOfStealBet(token, BetRequest.of(sum, accountId, gameBonus, appSettingsManager))
            .map(ResponseMapper::map)

    /** The cell at [x], [y] opened at step [actionNumber] of the round. */
    fun makeAction(token: String, actionNumber: Int, x: Int, y: Int): Single<GameModel> =
        gamesServiceGenerator.gamesService()
            .makeNervesOfStealAction(token, action(listOf(x, y), actionNumber))
            .map(ResponseMapper::map)

    /** The round ends with what the opened cells won so far. */
    fun getCurrentWinGame(token: String, actionNumber: Int): Single<GameModel> =
        gamesServiceGenerator.gamesService()
            .takeNervesOfStealWin(token, action(emptyList(), actionNumber))
            .map(ResponseMapper::map)

    fun getActiveGame(token: String, accountId: Long): Single<GameModel> =
        gamesServiceGenerator.gamesService()
            .getNervesOfStealActiveGame(token, ActiveGameRequest(accountId, appSettingsManager.getLang(), appSettingsManager.getWhence()))
            .map(ResponseMapper::map)

    private fun action(choice: List<Int>, actionNumber: Int) =
        ActionRequest(choice, actionNumber, appSettingsManager.getLang(), appSettingsManager.getWhence())
}
