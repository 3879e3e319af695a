/*
 * Builds requests for the Santa game endpoints and turns replies into the values the presenter
 * uses. Each public call first fetches the user for its id, then takes a fresh service for the
 * endpoint, unwraps the reply with extractValue and maps it. Only the available-games call also
 * writes the returned account balance into the balance store.
 */
package com.melvorix.onexgames.features.santa.repositories

import com.melvorix.onexcore.BadDataResponseException
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.user.UserInteractor
import models.GameInfoRequest
import models.PlayRequest
import models.PlayResult
import models.SantaResponse
import services.GamesServiceGenerator
import settings.AppSettingsManager

class SantaRepository(
    gamesServiceGenerator: GamesServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
    private val balanceInteractor: BalanceInteractor,
    private val userInteractor: UserInteractor
) {
    // The service is requested from the generator on every call
    private val service = { gamesServiceGenerator.gamesService() }

    /**
     * balanceId is the account sent in the request, with a fixed choice of 1; accountBalanceId is
     * only the local account updated from the reply. Emits the new number of available games.
     */
    fun getAvailableGames(balanceId: Long, accountBalanceId: Long) =
        userInteractor.getUser()
            .flatMap {
                service().availableGames(buildGameRequest(it.userId, 1L, balanceId))
            }
            .map { it.extractValue() }
            .doOnSuccess { saveAvailableGames(accountBalanceId, it) }
            .map(::extractAvailableGames)

    /**
     * Writes the reply's accountBalance, not its currentBalance points, into the stored money of
     * that account.
     */
    private fun saveAvailableGames(balanceId: Long, santaResponse: SantaResponse) =
        balanceInteractor.updateMoney(balanceId, santaResponse.accountBalance)

    private fun extractAvailableGames(santaResponse: SantaResponse) =
        santaResponse.availableGames

    /**
     * The choice is wrapped as a single-element list: the games bought at once, or in play the
     * player's card, e.g. choice 3 becomes [3].
     */
    private fun buildGameRequest(userId: Long, choice: Long, accountId: Long) =
        PlayRequest(
            listOf(choice), accountId, userId,
            appSettingsManager.getLang(), appSettingsManager.getWhence(),
            appSettingsManager.getCountryId()
        )

    fun getInfo() =
        userInteractor.getUser()
            .flatMap {
                service().gameInfo(
                    GameInfoRequest(
                        it.userId, appSettingsManager.getLang(),
                        appSettingsManager.getWhence(), appSettingsManager.getCountryId()
                    )
                )
            }
            .map { it.extractValue() }

    /**
     * Fails the chain with BadDataResponseException when the reply has no cards, so a PlayResult
     * always carries a card list.
     */
    private fun mapper(santaResponse: SantaResponse): PlayResult {
        return with(santaResponse) {
            PlayResult(
                availableGames, currentBalance, cards
                    ?: throw BadDataResponseException()
            )
        }
    }

    /**
     * balanceId is sent as the request account; unlike getAvailableGames, nothing is written to
     * the balance store here.
     */
    fun play(choice: Long, balanceId: Long) =
        userInteractor.getUser()
            .flatMap {
                service().play(
                    buildGameRequest(
                        it.userId, choice, balanceId
                    )
                )
            }
            .map { it.extractValue() }
            .map { mapper(it) }
}
