/*
 * Sends a Book of Ra bet to the games service and maps the reply into a BookOfRaResult. The
 * language and whence values are read from AppSettingsManager on every call.
 */
package com.melvorix.onexgames.features.bookofra.data.repository

import settings.AppSettingsManager
import bookofradata.BookOfRaResult
import io.reactivex.Single
import mappers.ResponseMapper
import requests.BetRequest
import services.GamesServiceGenerator
import api.GamesService

class BookOfRaRepository(gamesServiceGenerator: GamesServiceGenerator,
                         private val appSettingsManager: AppSettingsManager) {

    /**
     * Held as a lambda, so gamesService() is called again for each request rather than once at
     * construction.
     */
    private val service: () -> GamesService = { gamesServiceGenerator.gamesService() }

    /**
     * The token goes alongside the BetRequest. ResponseMapper::map turns the raw response into the
     * BookOfRaResult that the Single emits.
     */
    fun playGame2(token: String, accountId: Long, betSum: Float, bonusId: Long, bonusType: Int): Single<BookOfRaResult> =
        service().playBookOfRa(token = token,
            request = BetRequest(
                bonusType = bonusType,
                bonusId = bonusId,
                sum = betSum,
                accountId = accountId,
                language = appSettingsManager.getLang(),
                whence = appSettingsManager.getWhence()))
            .map(ResponseMapper::map)
}
