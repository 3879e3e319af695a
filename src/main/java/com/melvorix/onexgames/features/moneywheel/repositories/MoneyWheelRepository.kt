/*
 * Fetches the wheel's coefficients and posts a play bet through the games service, and maps each
 * raw reply with ResponseMapper into a model. Both requests carry the language and whence values
 * read from AppSettingsManager at call time. Neither call depends on the other, and no state is
 * kept between them.
 */
package com.melvorix.onexgames.features.moneywheel.repositories

import com.melvorix.onexgames.features.moneywheel.models.MoneyWheelCoefs
import com.melvorix.onexgames.features.moneywheel.models.MoneyWheelPlayResponse
import io.reactivex.Single
import mappers.ResponseMapper
import org.melvorix.core.data.LuckyWheelBonusType
import org.melvorix.core.domain.GameBonus
import requests.BetRequest
import services.GamesServiceGenerator
import settings.AppSettingsManager

class MoneyWheelRepository(
    gamesServiceGenerator: GamesServiceGenerator,
    val appSettingsManager: AppSettingsManager
) {

    /**
     * This is a lambda rather than a stored service, so each request asks the generator for the
     * games service again.
     */
    val service = { gamesServiceGenerator.gamesService() }

    fun getCoefs(token: String): Single<MoneyWheelCoefs> {
        return service()
            .getMoneyWheelCoefs(token, appSettingsManager.getLang(), appSettingsManager.getWhence())
            .map(ResponseMapper::map)
    }

    fun postPlay2(token: String, userValue: Float, activeId: Long, gameBonus: GameBonus?): Single<MoneyWheelPlayResponse> {
        return service()
            .playMoneyWheel(
                token,
                BetRequest(
                    bonusId = gameBonus?.bonusId ?: 0,
                    bonusType = LuckyWheelBonusType.fromBonusType(gameBonus?.bonusType),
                    sum = userValue,
                    accountId = activeId,
                    language = appSettingsManager.getLang(),
                    whence = appSettingsManager.getWhence()
                )
            ).map(ResponseMapper::map)
    }
}
