package org.melvorix.cyber.section.impl.domain.usecase

import domain.CyberGamesLeaderBoardRepository
import model.LeaderBoardModel

/**
 * The leader board's top ranks. The board is the section's one: the server's leader board takes
 * a range of ranks and no game or champ, so [gameId] and [champId] narrow nothing.
 */
class GetLeaderBoardUseCase(private val repository: CyberGamesLeaderBoardRepository) {

    @Suppress("UNUSED_PARAMETER")
    suspend operator fun invoke(gameId: Long, champId: Long): LeaderBoardModel =
        repository.getCyberSportLeaderBoard(fromAmount = FIRST_RANK, toAmount = LAST_RANK)

    private companion object {
        const val FIRST_RANK = 1L
        const val LAST_RANK = 20L
    }
}
