/*
 * Runs a step-by-step game against a remote service. Each method builds a request from the session
 * token plus the language and app id read from the settings manager, sends it to the service, and
 * maps the reply. Most replies go through ResponseMapper.map and then mapper.response2result to
 * become a ResidentResult. The active-game lookup works differently: it either yields a game
 * result or only a float win sum. The repository keeps no state between calls beyond its injected
 * collaborators.
 */
package com.melvorix.onexgames.features.stepbystep.resident.repositories

import settings.AppSettingsManager
import bh.BaseViewHolder
import bh.FloatResult
import bh.SearchQueryHandler
import com.google.gson.annotations.SerializedName
import es.ResidentMapper
import fs.ResidentResponse
import com.melvorix.onexcore.data.errors.ErrorsCode
import hs.ResidentService
import io.reactivex.Maybe
import io.reactivex.Single
import mappers.ResponseMapper
import requests.BetRequest
import responsemodels.ErrorCodeResponse
import services.GamesServiceGenerator
import org.melvorix.core.data.LuckyWheelBonusType
import org.melvorix.core.domain.GameBonus
import wr.ResidentResult
import xr.ResidentDataSource
import ya.GameRequest

class ResidentRepository(
    gamesServiceGenerator: GamesServiceGenerator,
    private val mapper: ResidentMapper,
    private val appSettingsManager: AppSettingsManager
) : ResidentDataSource {

    /**
     * The service is wrapped in a lambda, so every call asks the generator for it again instead of
     * holding one reference.
     */
    private val service: () -> ResidentService = { gamesServiceGenerator.residentService() }

    override fun getActiveGame2(
        token: String,
        accountId: Long
    ): Single<BaseViewHolder<ResidentResult, Float>> {
        // The account id is narrowed with toInt, so a Long outside the Int range would wrap. The
        // reply goes through mapActiveGame rather than the usual mapping chain because the outcome
        // can be either a game or a bare win sum.
        return service().getActiveGame(
            token, GameRequest(
                listOf(accountId.toInt()),
                lang = appSettingsManager.getLang(),
                appId = appSettingsManager.getWhence()
            )
        ).map(::mapActiveGame)
    }

    override fun getCurrentWin2(
        token: String,
        accountId: Int,
        gameId: String
    ): Single<ResidentResult> {
        // Only the game id, language and app id go into this request.
        return service().getCurrentWin(
            token,
            GameRequest(
                gameId = gameId,
                lang = appSettingsManager.getLang(),
                appId = appSettingsManager.getWhence()
            )
        ).map(ResponseMapper::map).map(mapper::response2result)
    }

    override fun increaseBet2(
        token: String,
        betSum: Float,
        gameId: String
    ): Maybe<ResidentResult> {
        // ResidentBetRequest adds the bet sum, under its "BS" key, to the usual game fields.
        return service().increaseBet(
            token,
            ResidentBetRequest(betSum, gameId, appSettingsManager.getLang(), appSettingsManager.getWhence())
        )
            .map(ResponseMapper::map).map(mapper::response2result)
    }

    override fun startGame2(
        token: String,
        betSum: Float,
        bonus: GameBonus?,
        accountId: Long
    ): Single<ResidentResult> {
        // With no bonus, bonusId falls back to 0 and fromBonusType receives null.
        return service().startGame(
            token, BetRequest(
                bonusId = bonus?.bonusId ?: 0,
                bonusType = LuckyWheelBonusType.fromBonusType(bonus?.bonusType),
                sum = betSum,
                accountId = accountId,
                language = appSettingsManager.getLang(),
                whence = appSettingsManager.getWhence()
            )
        ).map(ResponseMapper::map).map(mapper::response2result)
    }

    override fun makeAction5(
        token: String,
        gameButton: Int,
        choiceButton: Int,
        gameId: String,
        askAQuestion: Int
    ): Single<ResidentResult> {
        // When askAQuestion is 2 the choice is sent as 0. Otherwise the choice index is shifted up
        // by one, so choiceButton 0 goes out as 1 and 2 goes out as 3. This leaves 0 for the
        // askAQuestion case only.
        val button = if (askAQuestion == 2) 0 else choiceButton + 1
        return service().makeAction(
            token = token,
            request = GameRequest(
                gameButton = gameButton,
                choiceButton = button,
                gameId = gameId,
                lang = appSettingsManager.getLang(),
                appId = appSettingsManager.getWhence()
            )
        ).map(ResponseMapper::map).map(mapper::response2result)
    }

    /**
     * Gson serializes the bet under the key "BS", while the game id, language and app id come from
     * the GameRequest constructor.
     */
    inner class ResidentBetRequest(
        @SerializedName("BS")
        private val bet: Float,
        gameId: String,
        language: String,
        appId: Int
    ) : GameRequest(
        gameId = gameId,
        lang = language,
        appId = appId
    )

    /**
     * The mapped game is returned only when the reply succeeded and carries a game. Every other
     * case gives a FloatResult. For example, a failed reply with winInfo.winSum 12.5 gives
     * FloatResult(12.5F), and a reply with no value, winInfo or winSum gives FloatResult(0F).
     */
    private fun mapActiveGame(response: ErrorCodeResponse<ResidentResponse, ErrorsCode>): BaseViewHolder<ResidentResult, Float> {
        return if (response.success && response.value?.game != null) {
            SearchQueryHandler(mapper.response2result(response.value!!))
        } else {
            FloatResult(
                response.value?.winInfo?.winSum ?: 0F
            )
        }
    }
}
