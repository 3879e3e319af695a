package com.melvorix.onexgames.features.cybertzss.data

import io.reactivex.Single
import mappers.ResponseMapper
import org.melvorix.core.domain.GameBonus
import requests.ChoiceBetRequest
import services.GamesServiceGenerator
import settings.AppSettingsManager

/** Cyber Tzss' request to the games' server: a bet on winning with the [chance] (in percent) the user chose. */
class CyberTzssRepository(
    private val gamesServiceGenerator: GamesServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    fun play(token: String, sum: Float, chance: Int, accountId: Long, gameBonus: GameBonus): Single<CyberTzssResult> =
        gamesServiceGenerator.gamesService()
            .playCyberTzss(token, ChoiceBetRequest(sum, chance, accountId, gameBonus, appSettingsManager))
            .map(ResponseMapper::map)
}
