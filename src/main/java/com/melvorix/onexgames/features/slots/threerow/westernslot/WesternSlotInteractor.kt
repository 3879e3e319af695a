/*
 * Sends one Western slot spin: play packs its arguments, with language and whence from settings,
 * into a WesternSlotRequest and maps the playWesternSlot reply through ResponseMapper::map.
 */
package com.melvorix.onexgames.features.slots.threerow.westernslot

import io.reactivex.Single
import mappers.ResponseMapper
import services.GamesServiceGenerator
import settings.AppSettingsManager

/** Western slot's spin on the games' server: the bet of each line and the lines played. */
class WesternSlotInteractor(
    private val gamesServiceGenerator: GamesServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    fun play(
        token: String, accountId: Long, betSum: Float, lines: List<Int>, bonusId: Long, bonusType: Int, type: Int,
    ): Single<WesternSlotResult> {
        // The positional order differs from play's parameters. type and bonusType are both Int,
        // and bonusId and accountId are both Long, so a swap would still compile.
        val request = WesternSlotRequest(
            lines, type, betSum, bonusId, bonusType, accountId, appSettingsManager.getLang(), appSettingsManager.getWhence(),
        )
        return gamesServiceGenerator.gamesService().playWesternSlot(token, request).map(ResponseMapper::map)
    }
}
