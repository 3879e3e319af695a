package com.melvorix.onexgames.features.hotdice.repositories

import hotdicemodel.HotDice
import io.reactivex.Single
import mappers.ResponseMapper
import org.melvorix.core.domain.GameBonus
import requests.ActionRequest
import requests.ActiveGameRequest
import requests.BetRequest
import services.GamesServiceGenerator
import settings.AppSettingsManager

/** Hot Dice's requests to the games' server: the bet, the guesses, taking the win and the unfinished round. */
class HotDiceRepository(
    private val gamesServiceGenerator: GamesServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    fun makeBet(token: String, accountId: Long, sum: Float, gameBonus: GameBonus?): Single<HotDice> {
        val request = BetRequest.of(sum, accountId, gameBonus, appSettingsManager)
        return gamesServiceGenerator.gamesService().makeHotDiceBet(token, request).map(ResponseMapper::map)
    }

    fun makeAction(token: String, gameId: Int, choice: List<Int>): Single<HotDice> =
        gamesServiceGenerator.gamesService().makeHotDiceAction(token, actionRequest(gameId, choice))
            .map(ResponseMapper::map)

    /** Ends the round with the win it holds now. */
    fun getCurrentWinGame(token: String, gameId: Int): Single<HotDice> =
        gamesServiceGenerator.gamesService().getHotDiceWin(token, actionRequest(gameId, emptyList()))
            .map(ResponseMapper::map)

    fun getActiveGame(token: String, accountId: Long): Single<HotDice> =
        gamesServiceGenerator.gamesService()
            .getHotDiceActiveGame(token, ActiveGameRequest(accountId, appSettingsManager.getLang(), appSettingsManager.getWhence()))
            .map(ResponseMapper::map)

    /** What each combination pays, in the order the table shows them. */
    fun getCoeff(): Single<List<Int>> =
        gamesServiceGenerator.gamesService().getHotDiceCoefficients().map(ResponseMapper::map)

    private fun actionRequest(gameId: Int, choice: List<Int>) =
        ActionRequest(choice, gameId, appSettingsManager.getLang(), appSettingsManager.getWhence())
}
