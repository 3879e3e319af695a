/*
 * Builds guess the card's two calls to the games' service from the token and the app's settings,
 * and maps each reply through ResponseMapper into a GuessCardGame.
 */
package com.melvorix.onexgames.features.guesscard.repositories

import io.reactivex.Single
import mappers.ResponseMapper
import models.GuessCardGame
import org.melvorix.core.domain.GameBonus
import requests.ActionRequest
import requests.BetRequest
import services.GamesServiceGenerator
import settings.AppSettingsManager

/** Guess the card's requests to the games' server: the bet that deals the left card, and the guess. */
class GuessCardRepository(
    private val gamesServiceGenerator: GamesServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    /**
     * gameBonus is nullable here and goes to BetRequest.of as given, along with the sum, the
     * account and the app settings.
     */
    fun makeBet(token: String, sum: Float, accountId: Long, gameBonus: GameBonus?): Single<GuessCardGame> =
        gamesServiceGenerator.gamesService()
            .makeGuessCardBet(token, BetRequest.of(sum, accountId, gameBonus, appSettingsManager))
            .map(ResponseMapper::map)

    /**
     * The choice travels as the only element of the request's list, next to the round id and the
     * app's language and whence; -1, 0 and 1 are sent as they are.
     */
    fun makeAction(token: String, gameId: Int, choice: Int): Single<GuessCardGame> =
        gamesServiceGenerator.gamesService()
            .makeGuessCardAction(token, ActionRequest(listOf(choice), gameId, appSettingsManager.getLang(), appSettingsManager.getWhence()))
            .map(ResponseMapper::map)
}
