package com.melvorix.onexgames.features.mazzetti.repositories

import settings.AppSettingsManager
import mazzettiapi.MazzettiApiService
import mazzettimodels.MazzettiResult
import mazzettirequests.MazzettiCard
import mazzettirequests.MazzettiCreateGameRequest
import n00.v_2
import org.melvorix.core.data.LuckyWheelBonusType
import org.melvorix.core.domain.GameBonus
import services.GamesServiceGenerator

class MazzettiRepository(
    gamesServiceGenerator: GamesServiceGenerator,
    private val appSettingsManager: AppSettingsManager
) {
    /**
     * Resolved on every call rather than once at construction, so each request uses whatever
     * service the generator returns at that moment.
     */
    private val service: () -> MazzettiApiService = { gamesServiceGenerator.mazzettiApiService() }

    fun createGame2(
        token: String,
        betSum: Float,
        accountId: Long,
        bonus: GameBonus?,
        listCards: List<MazzettiCard>
    ): v_2<MazzettiResult> {
        // With no bonus the request carries bonus id 0, and fromGameBonusType receives null.
        return service.invoke().createGame(
            token, MazzettiCreateGameRequest(
                cards = listCards,
                betSum = betSum,
                bonusId = bonus?.bonusId ?: 0L,
                bonusType = LuckyWheelBonusType.fromGameBonusType(bonus?.bonusType),
                accountId = accountId,
                langId = appSettingsManager.getLang(),
                countryId = appSettingsManager.getCountryId(),
            )
        )
            .D { it.extractValue() }
            .D { MazzettiResult(it) }
    }
}
