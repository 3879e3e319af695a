package com.melvorix.onexgames.features.scratchlottery.managers

import settings.AppSettingsManager
import fx.ResponseExtractor
import n00.v_2
import nk.GamesServiceGenerator
import org.melvorix.core.data.LuckyWheelBonusType
import org.melvorix.core.domain.GameBonus
import tp.PlayWithBonusRequest
import tp.ScratchLotteryBetResponse
import up.ScratchLotteryApiService
import ya.ActiveGameRequest
import ya.ContinueGameRequest

/**
 * Builds scratch lottery requests; every request carries the language and site id from
 * AppSettingsManager.
 */
class ScratchLotteryRepository(
        gamesServiceGenerator: GamesServiceGenerator,
        private val appSettingsManager: AppSettingsManager
) {

    /**
     * The API service is created on first request, not when the repository is constructed.
     */
    private val scratchLotteryApiService: Lazy<ScratchLotteryApiService> = lazy { gamesServiceGenerator.getScratchLotteryApiService() }

    fun getActiveGame(token: String): v_2<ScratchLotteryBetResponse> =
            scratchLotteryApiService.value.getActiveGame(
                    token,
                    ActiveGameRequest(
                            lng = appSettingsManager.getLanguage(),
                            whence = appSettingsManager.getSiteId()
                    )
            )
                    .D(ResponseExtractor::extractValue)

    /**
     * Both the active game id and the game id come from the previous game response, so the last
     * received game must be passed in.
     */
    fun continueGame(token: String,
                     walletId: Int,
                     lastGame: ScratchLotteryBetResponse.Game
    ): v_2<ScratchLotteryBetResponse> =
            scratchLotteryApiService.value.continueGame(
                    token,
                    ContinueGameRequest(
                            activeGameId = lastGame.getActiveGameId(),
                            accountId = walletId,
                            gameId = lastGame.getGameId(),
                            lng = appSettingsManager.getLanguage(),
                            whence = appSettingsManager.getSiteId()
                    )
            )
                    .D(ResponseExtractor::extractValue)

    /**
     * With no bonus, bonus id 0 is sent and a null bonus type is handed to
     * LuckyWheelBonusType.toRequestType.
     */
    fun playWithBonus(token: String,
                      walletId: Long,
                      betSum: Float,
                      bonus: GameBonus?
    ): v_2<ScratchLotteryBetResponse> = scratchLotteryApiService.value.playWithBonus(
            token,
            PlayWithBonusRequest(
                    betSum = betSum,
                    bonusId = bonus?.bonusId ?: 0L,//empty bonus
                    bonusType = LuckyWheelBonusType.toRequestType(bonus?.bonusType),
                    walletId = walletId,
                    lng = appSettingsManager.getLanguage(),
                    whence = appSettingsManager.getSiteId()
            )
    )
            .D(ResponseExtractor::extractValue)
}
