package com.melvorix.onexgames.features.bookofra.data.repository

import settings.AppSettingsManager
import fx.ResponseChecker
import n00.v_2
import nk.GamesServiceGenerator
import org.melvorix.core.data.LuckyWheelBonusType
import rk.GamesService
import sk.SearchQueryHandler
import tk.PlayGameRequest
import uk.BookOfRaResponse
import wk.BookOfRaResult

class BookOfRaRepository(gamesServiceGenerator: GamesServiceGenerator,
                         private val appSettingsManager: AppSettingsManager,
                         private val mapper: SearchQueryHandler) {

    /**
     * The service is looked up through the generator on every call instead of being held once.
     */
    private val service: () -> GamesService = { gamesServiceGenerator.getBookOfRaService() }

    private fun mapResponse(response: BookOfRaResponse) = mapper.map(response)

    /**
     * Language and whence are read from app settings on each call. The response is checked before
     * it reaches the mapper.
     */
    fun playGame2(token: String, accountId: Long, betSum: Float, bonusId: Long, bonusType: LuckyWheelBonusType): v_2<BookOfRaResult> =
        service().playGame(token = token,
            request = PlayGameRequest(
                bonusType = bonusType,
                bonusId = bonusId,
                betSum = betSum,
                accountId = accountId,
                lng = appSettingsManager.getLang(),
                whence = appSettingsManager.getWhence()))
            .D { ResponseChecker.checkResponse(it) }
            .D(::mapResponse)
}
