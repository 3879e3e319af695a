/*
 * Sends the scratch card bet to the games service as a bet request built from the sum, the
 * account, the bonus and the app settings, and maps the response into a card.
 */
package com.melvorix.onexgames.features.scratchcard.repositories

import com.melvorix.onexgames.features.scratchcard.models.results.ScratchCardResult
import io.reactivex.Single
import mappers.ResponseMapper
import org.melvorix.core.domain.GameBonus
import requests.BetRequest
import services.GamesServiceGenerator
import settings.AppSettingsManager

/** Scratch card's request to the games' server: a bet that buys a whole card. */
class ScratchCardRepository(
    private val gamesServiceGenerator: GamesServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    /**
     * gameBonus may be null here; it is passed into the request as given.
     */
    fun play(token: String, sum: Float, accountId: Long, gameBonus: GameBonus?): Single<ScratchCardResult> =
        gamesServiceGenerator.gamesService()
            .playScratchCard(token, BetRequest.of(sum, accountId, gameBonus, appSettingsManager))
            .map(ResponseMapper::map)
}
