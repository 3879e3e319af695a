/*
 * Loads the short statistic card for a game on the IO dispatcher. The repository's Rx result is
 * awaited and then mapped together with the game details, and any thrown failure collapses to
 * ShortStatistic.empty.
 */
package org.melvorix.sportgame.impl.domain.usecase.cardinfo

import dispatchers.CoroutineDispatchers
import org.melvorix.sportgame.api.gamescreen.domain.models.GameDetails
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import mappers.ShortStatisticMapper
import org.melvorix.sportgame.impl.domain.models.cards.ShortStatistic
import repositories.ShortStatisticRepository

class GetShortStatisticUseCase(
    private val shortStatisticRepository: ShortStatisticRepository,
    private val dispatcher: CoroutineDispatchers,
) {
    suspend fun loadShortStatistic(gameDetailsModel: GameDetails): ShortStatistic =
        withContext(dispatcher.io()) {
            runCatching {
                if (!gameDetailsModel.isShortStatisticAvailable) {
                    // Returning to the withContext label skips the repository call entirely when
                    // the game has no short statistic, and the caller gets the empty value.
                    return@withContext ShortStatistic.empty
                }
                ShortStatisticMapper.map(
                    gameDetailsModel,
                    shortStatisticRepository.getShortStatistic(gameId = gameDetailsModel.gameId).await()
                )
            }.getOrElse { ShortStatistic.empty }
        }
}
