/*
 * Every call fetches the games service afresh, sends its request and maps the answer into a
 * PartyGameState with ResponseMapper; as RxJava Singles, nothing is sent until something
 * subscribes.
 */
package com.melvorix.onexgames.features.party.repositories

import com.melvorix.onexgames.features.party.base.models.PartyGameState
import io.reactivex.Single
import mappers.ResponseMapper
import org.melvorix.core.domain.GameBonus
import requests.ActionRequest
import requests.BetRequest
import services.GamesServiceGenerator
import settings.AppSettingsManager

/** Party's requests to the games' server: the bet that lays out the field, a cell opened, the money taken. */
class PartyRepository(
    private val gamesServiceGenerator: GamesServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    fun createGame(token: String, sum: Float, accountId: Long, gameBonus: GameBonus?): Single<PartyGameState> =
        gamesServiceGenerator.gamesService()
            .createPartyGame(token, BetRequest.of(sum, accountId, gameBonus, appSettingsManager))
            .map(ResponseMapper::map)

    /**
     * The cell goes as a one-element choice with the round's action number: cell 7 becomes choice
     * [7].
     */
    fun makeAction(token: String, actionNumber: Int, cell: Int): Single<PartyGameState> =
        gamesServiceGenerator.gamesService()
            .makePartyAction(token, action(listOf(cell), actionNumber))
            .map(ResponseMapper::map)

    /**
     * Taking the money is sent as a move with an empty choice list and the same action number.
     */
    fun takeMoney(token: String, actionNumber: Int): Single<PartyGameState> =
        gamesServiceGenerator.gamesService()
            .takePartyMoney(token, action(emptyList(), actionNumber))
            .map(ResponseMapper::map)

    /**
     * Both moves share this request body, with the language and whence read from the settings on
     * each call.
     */
    private fun action(choice: List<Int>, actionNumber: Int) =
        ActionRequest(choice, actionNumber, appSettingsManager.getLang(), appSettingsManager.getWhence())
}
