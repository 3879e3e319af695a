package com.melvorix.onexgames.features.luckywheel.repositories

import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import io.reactivex.Single
import mappers.ResponseMapper
import models.LuckyWheelResponse
import services.GamesServiceGenerator
import settings.AppSettingsManager

/** The lucky wheel's requests to the games' server: the wheel and its free spins, a spin, a won bonus taken up. */
class LuckyWheelRepository(
    private val gamesServiceGenerator: GamesServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    fun getWheel(token: String): Single<LuckyWheelResponse> =
        gamesServiceGenerator.gamesService().getLuckyWheel(token).map(ResponseMapper::map)

    /** A free spin while one is there, else a spin paid from [accountId]. */
    fun spin(token: String, accountId: Long, free: Boolean): Single<LuckyWheelResponse> =
        gamesServiceGenerator.gamesService()
            .spinLuckyWheel(token, SpinRequest(accountId, free, appSettingsManager.getLang(), appSettingsManager.getWhence()))
            .map(ResponseMapper::map)

    fun activateBonus(token: String, bonusId: Long, gameId: Int): Completable =
        gamesServiceGenerator.gamesService()
            .activateLuckyWheelBonus(token, ActivateRequest(bonusId, gameId))
            .map(ResponseMapper::map)
            .ignoreElement()

    class SpinRequest(
        @SerializedName("AccountId") val accountId: Long,
        @SerializedName("Free") val free: Boolean,
        @SerializedName("Lng") val language: String,
        @SerializedName("Whence") val whence: Int,
    )

    class ActivateRequest(
        @SerializedName("BonusId") val bonusId: Long,
        @SerializedName("GameId") val gameId: Int,
    )
}
