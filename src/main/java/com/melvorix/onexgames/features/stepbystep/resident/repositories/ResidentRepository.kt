package com.melvorix.onexgames.features.stepbystep.resident.repositories

import settings.AppSettingsManager
import bh.BaseViewHolder
import bh.FloatResult
import bh.SearchQueryHandler
import com.google.gson.annotations.SerializedName
import es.ResidentMapper
import fs.ResidentResponse
import fx.ApiResponse
import hs.ResidentService
import n00.l_2
import n00.v_2
import nk.GamesServiceGenerator
import org.melvorix.core.data.LuckyWheelBonusType
import org.melvorix.core.domain.GameBonus
import wr.ResidentResult
import xr.ResidentDataSource
import ya.GameRequest
import ya.StartGameRequest

class ResidentRepository(
    gamesServiceGenerator: GamesServiceGenerator,
    private val mapper: ResidentMapper,
    private val appSettingsManager: AppSettingsManager
) : ResidentDataSource {

    /**
     * The generator's residentService() is called again on every request rather than once when
     * this repository is built.
     */
    private val service: () -> ResidentService = { gamesServiceGenerator.residentService() }

    override fun getActiveGame2(
        token: String,
        accountId: Long
    ): v_2<BaseViewHolder<ResidentResult, Float>> {
        return service().getActiveGame(
            token, GameRequest(
                listOf(accountId.toInt()),
                lang = appSettingsManager.language(),
                appId = appSettingsManager.appId()
            )
        ).D(::mapActiveGame)
    }

    override fun getCurrentWin2(
        token: String,
        accountId: Int,
        gameId: String
    ): v_2<ResidentResult> {
        return service().getCurrentWin(
            token,
            GameRequest(
                gameId = gameId,
                lang = appSettingsManager.language(),
                appId = appSettingsManager.appId()
            )
        ).D(ApiResponse<ResidentResponse>::extractData).D(mapper::response2result)
    }

    override fun increaseBet2(
        token: String,
        betSum: Float,
        gameId: String
    ): l_2<ResidentResult> {
        return service().increaseBet(
            token,
            ResidentBetRequest(betSum, gameId, appSettingsManager.language(), appSettingsManager.appId())
        )
            .p(ApiResponse<ResidentResponse>::extractData).p(mapper::response2result)
    }

    override fun startGame2(
        token: String,
        betSum: Float,
        bonus: GameBonus?,
        accountId: Long
    ): v_2<ResidentResult> {
        return service().startGame(
            token, StartGameRequest(
                bonusId = bonus?.bonusId ?: 0,
                bonusType = LuckyWheelBonusType.fromBonusType(bonus?.bonusType),
                betSum = betSum,
                accountId = accountId,
                lang = appSettingsManager.language(),
                appId = appSettingsManager.appId()
            )
        ).D(ApiResponse<ResidentResponse>::extractData).D(mapper::response2result)
    }

    override fun makeAction5(
        token: String,
        gameButton: Int,
        choiceButton: Int,
        gameId: String,
        askAQuestion: Int
    ): v_2<ResidentResult> {
        // When askAQuestion is 2, choice 0 is sent; otherwise the choice is shifted to one-based,
        // so choiceButton 0 goes out as 1.
        val button = if (askAQuestion == 2) 0 else choiceButton + 1
        return service().makeAction(
            token = token,
            request = GameRequest(
                gameButton = gameButton,
                choiceButton = button,
                gameId = gameId,
                lang = appSettingsManager.language(),
                appId = appSettingsManager.appId()
            )
        ).D(ApiResponse<ResidentResponse>::extractData).D(mapper::response2result)
    }

    /**
     * This adds the bet, serialized as "BS", to the shared GameRequest fields.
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

    private fun mapActiveGame(response: ApiResponse<ResidentResponse>): BaseViewHolder<ResidentResult, Float> {
        /**
         * An active game exists only when the call succeeded and it carries a game. Otherwise the
         * finished game's win sum is returned, or 0F if there is none.
         */
        return if (response.isSuccessful && response.data?.game != null) {
            SearchQueryHandler(mapper.response2result(response.data!!))
        } else {
            FloatResult(
                response.data?.winInfo?.winSum ?: 0F
            )
        }
    }
}
