/*
 * Talks to the games server for Keno: it fetches the pay table and places a bet on the chosen
 * numbers. Each reply passes through ResponseMapper.map before the caller sees it.
 */
package com.melvorix.onexgames.features.keno.repositories

import api.GamesService
import io.reactivex.Single
import keno.KenoBetRequest
import keno.KenoResult
import mappers.ResponseMapper
import org.melvorix.core.data.LuckyWheelBonusType
import org.melvorix.core.domain.GameBonus
import services.GamesServiceGenerator
import settings.AppSettingsManager

class KenoRepository(
    gamesServiceGenerator: GamesServiceGenerator,
    private val appSettingsManager: AppSettingsManager
) {

    /**
     * This is a function, not a stored service, so each call asks the generator again and uses
     * whatever service the generator returns at that moment.
     */
    private val service: () -> GamesService = { gamesServiceGenerator.gamesService() }

    /** The pay table: for each count of picked numbers, the factor for each count of matches. */
    fun getCoefficients(): Single<List<List<Double>>> =
        service().getKenoCoefficients().map(ResponseMapper::map)

    fun makeBet(
        token: String,
        accountId: Long,
        lastBet: Float,
        bonus: GameBonus?,
        selectedNumbers: List<Int>
    ): Single<KenoResult> {
        // With no bonus, bonusId falls back to 0L and the bonus type is looked up from null.
        // Language and whence are read from the settings at each bet.
        val request = KenoBetRequest(
            numbers = selectedNumbers,
            betSum = lastBet,
            bonusId = bonus?.bonusId ?: 0L,
            bonusType = LuckyWheelBonusType.fromBonusType(bonus?.bonusType),
            accountId = accountId,
            language = appSettingsManager.getLang(),
            whence = appSettingsManager.getWhence()
        )
        return service().makeKenoBet(token, request).map(ResponseMapper::map)
    }
}
