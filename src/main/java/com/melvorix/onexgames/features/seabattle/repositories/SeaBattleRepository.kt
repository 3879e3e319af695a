/*
 * Wraps the games service's sea battle calls: each one builds its request from the arguments and
 * the app settings and maps the response to an SBGameField. The shot and the surrender share one
 * action request and differ only in the cells they carry.
 */
package com.melvorix.onexgames.features.seabattle.repositories

import io.reactivex.Single
import mappers.ResponseMapper
import models.SBGameField
import models.SeaBattleShip
import org.melvorix.core.domain.GameBonus
import requests.ActionRequest
import requests.ActiveGameRequest
import requests.SeaBattleBetRequest
import services.GamesServiceGenerator
import settings.AppSettingsManager

/** Sea battle's requests to the games' server: the bet with the player's fleet, a shot, the surrender and the unfinished round. */
class SeaBattleRepository(
    private val gamesServiceGenerator: GamesServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    /**
     * gameBonus is not nullable here, and the whole settings manager goes into the bet request.
     */
    fun createGame(token: String, sum: Float, accountId: Long, ships: List<SeaBattleShip>, gameBonus: GameBonus): Single<SBGameField> =
        gamesServiceGenerator.gamesService()
            .makeSeaBattleBet(token, SeaBattleBetRequest(sum, ships, accountId, gameBonus, appSettingsManager))
            .map(ResponseMapper::map)

    /** A shot at the bot's [cell], at step [actionNumber] of the round. */
    fun makeShot(token: String, actionNumber: Int, cell: Int): Single<SBGameField> =
        gamesServiceGenerator.gamesService()
            .makeSeaBattleShot(token, action(listOf(cell), actionNumber))
            .map(ResponseMapper::map)

    /**
     * A surrender is an action with an empty choice list at the round's current step.
     */
    fun surrender(token: String, actionNumber: Int): Single<SBGameField> =
        gamesServiceGenerator.gamesService()
            .surrenderSeaBattle(token, action(emptyList(), actionNumber))
            .map(ResponseMapper::map)

    /**
     * Looks up the unfinished round for accountId; the presenter treats a gameNotFound error from
     * this call as no round at all.
     */
    fun getActiveGame(token: String, accountId: Long): Single<SBGameField> =
        gamesServiceGenerator.gamesService()
            .getSeaBattleActiveGame(token, ActiveGameRequest(accountId, appSettingsManager.getLang(), appSettingsManager.getWhence()))
            .map(ResponseMapper::map)

    /**
     * choice holds the chosen cells (one for a shot, none for a surrender), and actionNumber is
     * the step from the server's last answer.
     */
    private fun action(choice: List<Int>, actionNumber: Int) =
        ActionRequest(choice, actionNumber, appSettingsManager.getLang(), appSettingsManager.getWhence())
}
