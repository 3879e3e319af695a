/*
 * Resolves stadium info for a game by picking which id to query and then asking the repository. An
 * unavailable stadium or any thrown failure yields StadiumInfo.empty, and the work runs in the
 * caller's coroutine context with no dispatcher switch.
 */
package org.melvorix.sportgame.impl.domain.usecase.cardinfo

import org.melvorix.sportgame.api.gamescreen.domain.models.GameDetails
import repositories.StadiumInfoRepository
import stadium.StadiumInfo

class GetStadiumInfoUseCase(
    private val stadiumInfoRepository: StadiumInfoRepository
) {
    suspend fun loadStadiumInfo(gameDetailsModel: GameDetails): StadiumInfo =
        runCatching {
            if (!gameDetailsModel.isStadiumAvailable) {
                return@runCatching StadiumInfo.empty
            }
            // Hosted games use gameId as the stadium id, and all others use fallbackId.
            val stadiumId = if (gameDetailsModel.isHosted) {
                gameDetailsModel.gameId
            } else {
                gameDetailsModel.fallbackId
            }
            stadiumInfoRepository.getStadiumInfo(
                stadiumId = stadiumId,
                isHosted = gameDetailsModel.isHosted,
                sportId = gameDetailsModel.sportId
            )
        }.getOrElse { StadiumInfo.empty }
}
