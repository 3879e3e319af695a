/*
 * Wraps the games service's Durak calls, and ResponseMapper::map turns every answer into a
 * DurakState. makeBet starts a game, makeAction lays one card and abandon sends a move with no
 * card. concede and getCurrentGame need only the token. The two moves share actionRequest, which
 * adds the language and whence from AppSettingsManager.
 */
package com.melvorix.onexgames.features.durak.repositories

import cards.GameCard
import durakmodels.DurakState
import io.reactivex.Single
import mappers.ResponseMapper
import org.melvorix.core.domain.GameBonus
import requests.ActionRequest
import requests.BetRequest
import services.GamesServiceGenerator
import settings.AppSettingsManager

/**
 * Durak's requests to the games' server. The server keeps the user's one game, so the moves name
 * no game; each carries the number of the move it answers, and the server refuses a stale one.
 */
class DurakRepository(
    private val gamesServiceGenerator: GamesServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    /**
     * BetRequest.of takes the sum as a Float, so the Double is narrowed here.
     */
    fun makeBet(token: String, sum: Double, accountId: Long, gameBonus: GameBonus?): Single<DurakState> =
        gamesServiceGenerator.gamesService()
            .makeDurakBet(token, BetRequest.of(sum.toFloat(), accountId, gameBonus, appSettingsManager))
            .map(ResponseMapper::map)

    /**
     * The card goes as a two-item list, suit first and value second; for example, suit 3 and value
     * 12 give [3, 12].
     */
    fun makeAction(token: String, card: GameCard, actionNumber: Int): Single<DurakState> =
        gamesServiceGenerator.gamesService()
            .makeDurakAction(token, actionRequest(listOf(card.suit, card.value), actionNumber))
            .map(ResponseMapper::map)

    /**
     * An empty choice list sends the move without any card, still tagged with the action number.
     */
    fun abandon(token: String, actionNumber: Int): Single<DurakState> =
        gamesServiceGenerator.gamesService().abandonDurak(token, actionRequest(emptyList(), actionNumber))
            .map(ResponseMapper::map)

    fun concede(token: String): Single<DurakState> =
        gamesServiceGenerator.gamesService().concedeDurak(token).map(ResponseMapper::map)

    fun getCurrentGame(token: String): Single<DurakState> =
        gamesServiceGenerator.gamesService().getDurakGame(token).map(ResponseMapper::map)

    private fun actionRequest(choice: List<Int>, actionNumber: Int) =
        ActionRequest(choice, actionNumber, appSettingsManager.getLang(), appSettingsManager.getWhence())
}
