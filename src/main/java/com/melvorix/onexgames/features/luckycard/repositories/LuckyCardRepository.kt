/*
 * Sends a lucky card round to the games server and maps the reply into a LuckyCardResponse.
 */
package com.melvorix.onexgames.features.luckycard.repositories

import com.melvorix.onexgames.features.luckycard.models.LuckyCardChoice
import requests.ChoiceBetRequest
import com.melvorix.onexgames.features.luckycard.models.LuckyCardResponse
import io.reactivex.Single
import mappers.ResponseMapper
import org.melvorix.core.domain.GameBonus
import services.GamesServiceGenerator
import settings.AppSettingsManager

/** Lucky card's request to the games' server: the bet and the choice, which play the whole round. */
class LuckyCardRepository(
    private val gamesServiceGenerator: GamesServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    /**
     * The service is taken from the generator on each call. The choice is sent only as its code,
     * so HEARTS goes as 6, and the bonus and the settings manager are passed to ChoiceBetRequest
     * whole.
     */
    fun play(token: String, sum: Float, choice: LuckyCardChoice, accountId: Long, gameBonus: GameBonus): Single<LuckyCardResponse> =
        gamesServiceGenerator.gamesService()
            .playLuckyCard(token, ChoiceBetRequest(sum, choice.code, accountId, gameBonus, appSettingsManager))
            .map(ResponseMapper::map)
}
