package com.melvorix.onexgames.features.getbonus.repositories

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import io.reactivex.Single
import mappers.ResponseMapper
import model.GameResult
import org.melvorix.core.domain.GameBonus
import requests.ActionRequest
import requests.BetRequest
import services.GamesServiceGenerator
import settings.AppSettingsManager

/**
 * The pick games' requests to the games' server: the bet that starts a round and each pick in it.
 * The three games ask the same way, each under its own path.
 */
class GetBonusRepository(
    private val gamesServiceGenerator: GamesServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
    type: OneXGamesType,
) {

    private val game = when (type) {
        OneXGamesType.MARIO -> "mario"
        OneXGamesType.NEW_YEAR_BONUS -> "newyearbonus"
        else -> "getbonus"
    }

    fun makeBet(token: String, sum: Float, accountId: Long, gameBonus: GameBonus): Single<GameResult> =
        gamesServiceGenerator.gamesService()
            .makePickGameBet(token, game, BetRequest.of(sum, accountId, gameBonus, appSettingsManager))
            .map(ResponseMapper::map)

    /** The pick of [position] in the round [gameId]. */
    fun makeAction(token: String, gameId: Int, position: Int): Single<GameResult> =
        gamesServiceGenerator.gamesService()
            .makePickGameAction(
                token, game, ActionRequest(listOf(position), gameId, appSettingsManager.getLang(), appSettingsManager.getWhence()),
            )
            .map(ResponseMapper::map)
}
