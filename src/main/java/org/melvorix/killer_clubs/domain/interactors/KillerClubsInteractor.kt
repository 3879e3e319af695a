/*
 * Forwards calls to KillerClubsRepository, adding the balance, product and language it needs.
 * getActiveGame suspends until the games-type screen balance arrives and then uses that balance's
 * id. getGameState takes its balance id from GamesRepository instead and throws
 * BalanceNotExistException(-1) when no balance is set. getGame and getGameInfo pass their argument
 * straight to the repository.
 */
package org.melvorix.killer_clubs.domain.interactors

import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.exceptions.BalanceNotExistException
import games.GamesRepository
import kotlinx.coroutines.rx2.await
import org.melvorix.killer_clubs.data.repositories.KillerClubsRepository

class KillerClubsInteractor(
    private val killerClubsRepository: KillerClubsRepository,
    private val gamesRepository: GamesRepository,
    private val screenBalanceInteractor: ScreenBalanceInteractor
) {
    fun getBalanceId() = gamesRepository.getBalance()?.id
        ?: throw BalanceNotExistException(-1L)

    suspend fun getActiveGame() = screenBalanceInteractor.getBalance(BalanceType.GAMES).await().let {
        killerClubsRepository.getActiveGame(it.id)
    }

    fun getGame(game: Int) = killerClubsRepository.getGame(game)

    fun getGameInfo(gameId: Int) = killerClubsRepository.getGameInfo(gameId)

    fun getGameState() = killerClubsRepository.getGameState(gamesRepository.getProductId(), getBalanceId(), gamesRepository.getLanguage())
}
