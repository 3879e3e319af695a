/*
 * Sends the Spin and Win bets to the games service and maps the reply into a SpinAndWinResponse.
 */
package com.melvorix.onexgames.features.spinandwin.repositories

import com.melvorix.onexgames.features.spinandwin.models.SpinAndWinBet
import io.reactivex.Single
import mappers.ResponseMapper
import org.melvorix.core.data.LuckyWheelBonusType
import org.melvorix.core.domain.GameBonus
import requests.SpinAndWinRequest
import responses.SpinAndWinResponse
import services.GamesServiceGenerator
import settings.AppSettingsManager

/** Spin and Win's request to the games' server: the round's bets, played at once. */
class SpinAndWinRepository(
    private val gamesServiceGenerator: GamesServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    /**
     * A null bonus is sent as bonus id 0L and as fromBonusType(null). The language and the whence
     * value come from the app settings at call time, and ResponseMapper::map turns the service
     * reply into the round.
     */
    fun play(token: String, bets: List<SpinAndWinBet>, accountId: Long, gameBonus: GameBonus?): Single<SpinAndWinResponse> =
        gamesServiceGenerator.gamesService()
            .playSpinAndWin(
                token,
                SpinAndWinRequest(
                    bets, gameBonus?.bonusId ?: 0L, LuckyWheelBonusType.fromBonusType(gameBonus?.bonusType), accountId,
                    appSettingsManager.getLang(), appSettingsManager.getWhence(),
                ),
            )
            .map(ResponseMapper::map)
}
