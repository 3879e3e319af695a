/*
 * Sends the scratch lottery's three server calls (read the active game, continue a game, place a
 * bet), each with the caller's token, and passes every reply through ResponseMapper into a Single
 * of ScratchLotteryBetResponse. The API service is built from GamesServiceGenerator on first use
 * and reused after that. Language and whence are read from AppSettingsManager on each call, so a
 * settings change applies to the next request.
 */
package com.melvorix.onexgames.features.scratchlottery.managers

import settings.AppSettingsManager
import api.ScratchLotteryApiService
import io.reactivex.Single
import mappers.ResponseMapper
import org.melvorix.core.domain.GameBonus
import requests.BetRequest
import scratchlottery.ActiveGameRequest
import scratchlottery.ContinueGameRequest
import scratchlottery.ScratchLotteryBetResponse
import services.GamesServiceGenerator

class ScratchLotteryRepository(
        gamesServiceGenerator: GamesServiceGenerator,
        private val appSettingsManager: AppSettingsManager
) {

    /**
     * Lazy, so the generator is asked for the service only when the first request is made; every
     * method reads the same instance through value.
     */
    private val scratchLotteryApiService: Lazy<ScratchLotteryApiService> = lazy { gamesServiceGenerator.getScratchLotteryApiService() }

    /**
     * Asks for the current game for this token; only language and whence go in the body, with no
     * game or wallet ids.
     */
    fun getActiveGame(token: String): Single<ScratchLotteryBetResponse> =
            scratchLotteryApiService.value.getActiveGame(
                    token,
                    ActiveGameRequest(
                            lng = appSettingsManager.getLang(),
                            whence = appSettingsManager.getWhence()
                    )
            )
                    .map(ResponseMapper::map)

    fun continueGame(token: String,
                     walletId: Long,
                     lastGame: ScratchLotteryBetResponse.Game
    ): Single<ScratchLotteryBetResponse> =
            scratchLotteryApiService.value.continueGame(
                    token,
                    ContinueGameRequest(
                            activeGameId = lastGame.getActiveGameId(),
                            accountId = walletId,
                            gameId = lastGame.getGameId(),
                            lng = appSettingsManager.getLang(),
                            whence = appSettingsManager.getWhence()
                    )
            )
                    .map(ResponseMapper::map)

    /**
     * With no bonus, bonus id 0 and the "no bonus" type are sent.
     */
    fun playWithBonus(token: String,
                      walletId: Long,
                      betSum: Float,
                      bonus: GameBonus?
    ): Single<ScratchLotteryBetResponse> = scratchLotteryApiService.value.playWithBonus(
            token,
            BetRequest.of(betSum, walletId, bonus, appSettingsManager)
    )
            .map(ResponseMapper::map)
}
