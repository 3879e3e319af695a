package com.melvorix.onexgames.features.moneywheel.repositories

import com.melvorix.onexgames.features.moneywheel.models.MoneyWheelCoefs
import com.melvorix.onexgames.features.moneywheel.models.MoneyWheelPlayResponse
import managers.GamesServiceGenerator
import n00.v_2
import org.melvorix.core.data.LuckyWheelBonusType
import org.melvorix.core.domain.GameBonus
import requests.PlayRequest
import requests.SearchQueryHandler
import responses.GamesResponse
import services.MoneyWheelApiService
import settings.AppSettingsManager

class MoneyWheelRepository(
    gamesServiceGenerator: GamesServiceGenerator,
    val appSettingsManager: AppSettingsManager
) {

    /**
     * A lambda rather than a stored service, so every request asks the generator for its service
     * afresh.
     */
    val service: () -> MoneyWheelApiService = { gamesServiceGenerator.moneyWheelService() }

    fun getCoefs(token: String): v_2<MoneyWheelCoefs> {
        return service()
            .getLimits(
                token,
                SearchQueryHandler(
                    appSettingsManager.lang(),
                    appSettingsManager.refId()
                )
            )
            .D(GamesResponse<MoneyWheelCoefs>::value)
    }

    /**
     * With no bonus the request sends bonus id 0 and passes null to fromBonusType.
     */
    fun postPlay2(token: String, userValue: Float, activeId: Long, gameBonus: GameBonus?): v_2<MoneyWheelPlayResponse> {
        return service()
            .postPlay(
                token,
                PlayRequest(
                    bonus = gameBonus?.bonusId ?: 0,
                    bonusType = LuckyWheelBonusType.fromBonusType(gameBonus?.bonusType),
                    betSum = userValue,
                    activeId = activeId,
                    lang = appSettingsManager.lang(),
                    refId = appSettingsManager.refId()
                )
            ).D(GamesResponse<MoneyWheelPlayResponse>::extractValue)
    }
}
