/*
 * Builds a Mazzetti game request from the chosen cards, the bet, an optional bonus and the app's
 * language and country settings. It sends the request through the games service and turns the
 * response into a MazzettiResult.
 */
package com.melvorix.onexgames.features.mazzetti.repositories

import settings.AppSettingsManager
import api.GamesService
import mazzettimodels.MazzettiResult
import mazzettirequests.MazzettiCard
import mazzettirequests.MazzettiCreateGameRequest
import io.reactivex.Single
import org.melvorix.core.data.LuckyWheelBonusType
import org.melvorix.core.domain.GameBonus
import services.GamesServiceGenerator

class MazzettiRepository(
    gamesServiceGenerator: GamesServiceGenerator,
    private val appSettingsManager: AppSettingsManager
) {
    /**
     * The service is fetched from the generator on each call rather than kept as one instance.
     */
    private val service: () -> GamesService = { gamesServiceGenerator.gamesService() }

    /**
     * The language and country ids are read at call time, so a settings change applies to the next
     * request.
     */
    fun createGame2(
        token: String,
        betSum: Float,
        accountId: Long,
        bonus: GameBonus?,
        listCards: List<MazzettiCard>
    ): Single<MazzettiResult> {
        // With no bonus the request carries bonus id 0, and fromBonusType receives null.
        return service.invoke().createGame(
            token, MazzettiCreateGameRequest(
                cards = listCards,
                betSum = betSum,
                bonusId = bonus?.bonusId ?: 0L,
                bonusType = LuckyWheelBonusType.fromBonusType(bonus?.bonusType),
                accountId = accountId,
                langId = appSettingsManager.getLang(),
                countryId = appSettingsManager.getCountryId(),
            )
        )
            .map { it.extractValue() }
            .map { MazzettiResult(it) }
    }
}
