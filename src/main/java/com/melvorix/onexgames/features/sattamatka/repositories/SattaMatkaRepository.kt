/*
 * Builds Satta Matka's two games-service calls, and each reply goes through ResponseMapper.map.
 * The only state held is the service generator and the app settings.
 */
package com.melvorix.onexgames.features.sattamatka.repositories

import com.melvorix.onexgames.features.sattamatka.models.SattaMatkaRequest
import com.melvorix.onexgames.features.sattamatka.models.SattaMatkaResult
import io.reactivex.Single
import mappers.ResponseMapper
import org.melvorix.core.data.LuckyWheelBonusType
import org.melvorix.core.domain.GameBonus
import services.GamesServiceGenerator
import settings.AppSettingsManager

/** Satta Matka's requests to the games' server: the coefficients and a played round. */
class SattaMatkaRepository(
    private val gamesServiceGenerator: GamesServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    fun coeffs(): Single<List<Double>> =
        gamesServiceGenerator.gamesService().getSattaMatkaCoeffs().map(ResponseMapper::map)

    /**
     * The token is sent beside the request body, not inside it. With no bonus, bonusId is sent as
     * 0 and fromBonusType receives null. Language and whence are read from appSettingsManager on
     * each call, and columnsCount is sent as given, not checked against the size of columns here.
     */
    fun playGame(
        token: String,
        accountId: Long,
        betSum: Float,
        bonus: GameBonus?,
        topNumbers: List<Int>,
        bottomNumbers: List<Int>,
        columnsCount: Int,
        columns: List<Int>,
    ): Single<SattaMatkaResult> = gamesServiceGenerator.gamesService().playSattaMatka(
        token,
        SattaMatkaRequest(
            accountId, betSum, bonus?.bonusId ?: 0L, LuckyWheelBonusType.fromBonusType(bonus?.bonusType),
            topNumbers, bottomNumbers, columnsCount, columns, appSettingsManager.getLang(), appSettingsManager.getWhence(),
        ),
    ).map(ResponseMapper::map)
}
