/*
 * Builds War game requests from caller input plus the language and whence read from
 * AppSettingsManager, and sends them through GamesService. All three public calls share one
 * pipeline: the service call, then ResponseMapper::map to reach a WarGameResponse, then
 * mapResponse to build a WarResult. A missing required field makes the returned Single fail with
 * BadDataResponseException instead of emitting a result.
 */
package com.melvorix.onexgames.features.war.repositories

import settings.AppSettingsManager
import com.melvorix.onexcore.BadDataResponseException
import warmodels.WarGameRequest
import warmodels.WarGameResponse
import warmodels.WarResult
import api.GamesService
import mappers.ResponseMapper
import cards.GameCard
import services.GamesServiceGenerator
import io.reactivex.Single
import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.core.data.LuckyWheelBonusType
import org.melvorix.core.domain.GameBonus
import requests.ActionRequest
import requests.ActiveGameRequest

class WarRepository(
        gamesServiceGenerator: GamesServiceGenerator,
        private val appSettingsManager: AppSettingsManager) {

    /**
     * Each request invokes this lambda, so gamesService() is asked for a fresh reference every
     * time instead of being cached in the repository.
     */
    private val serviceProvider: () -> GamesService = {
        gamesServiceGenerator.gamesService()
    }

    fun makeGame(
            token: String,
            sum: Float,
            chance: Float,
            accountId: Long,
            gameBonus: GameBonus?
    ): Single<WarResult> {
        // Without a bonus, the id becomes 0 and fromBonusType receives null.
        val bonusId = gameBonus?.bonusId ?: 0L
        val bonusType = LuckyWheelBonusType.fromBonusType(gameBonus?.bonusType)
        val language = appSettingsManager.getLang()
        val whence = appSettingsManager.getWhence()
        // The arguments are positional, so their order must match WarGameRequest's constructor;
        // the third is always sent as 0f.
        val request = WarGameRequest(sum, chance, 0f, bonusId, bonusType, accountId, language, whence)

        return serviceProvider().makeGame(token, request).map(ResponseMapper::map).map { mapResponse(it) }
    }

    fun makeAction(token: String, choice: Int, gameId: Int): Single<WarResult> {
        val language = appSettingsManager.getLang()
        val whence = appSettingsManager.getWhence()
        // The single choice is wrapped in a one-element list, for example listOf(2) for
        // WarChoice.getCode(WAR).
        val request = ActionRequest(listOf(choice), gameId, language = language, whence = whence)
        return serviceProvider().makeAction(token, request).map(ResponseMapper::map).map { mapResponse(it) }
    }

    fun getActiveGame(token: String, accountId: Long): Single<WarResult> {
        val language = appSettingsManager.getLang()
        val whence = appSettingsManager.getWhence()
        return serviceProvider().getActiveGame(token, ActiveGameRequest(accountId, language, whence))
                .map(ResponseMapper::map)
                .map { mapResponse(it) }
    }

    private fun mapResponse(response: WarGameResponse): WarResult {
        val cards: List<GameCard>
        val winSum: Float

        // A reply without game progress must carry both cards at the top level, or the mapping
        // throws.
        if (response.getGameProgress() == null) {
            cards = listOf(
                    response.getFirstCard() ?: throw BadDataResponseException(),
                    response.getSecondCard() ?: throw BadDataResponseException()
            )
            winSum = response.getWinSum()
        } else {
            val progress = response.getGameProgress()!!
            // Here a missing card yields an empty list rather than an error, unlike the top-level
            // branch.
            cards = progress.getFirstCard()?.let { card1 ->
                progress.getSecondCard()?.let { card2 ->
                    listOf(card1, card2)
                }
            } ?: emptyList()
            winSum = progress.getWinSum()
        }

        return WarResult(
                response.getAccountId(),
                response.getBonusInfo() ?: LuckyWheelBonus(),
                response.getGameStatus() ?: throw BadDataResponseException(),
                cards,
                winSum,
                response.getActionNumber(),
                response.getBalanceNew(),
                response.getAdditionalInfo()?.getAmount() ?: 0.0
        )
    }
}
