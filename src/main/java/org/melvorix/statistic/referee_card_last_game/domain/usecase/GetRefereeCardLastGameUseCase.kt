/*
 * Loads a referee's last-game data through the repository and converts it into a list of per-game
 * models. The operator invoke lets callers write useCase(refereeId).
 */
package org.melvorix.statistic.referee_card_last_game.domain.usecase

import xr1.toRefereeGameModels
import yr1.RefereeGameModel
import zr1.RefereeCardLastGameRepository

class GetRefereeCardLastGameUseCase(
    private val repository: RefereeCardLastGameRepository,
) {

    suspend operator fun invoke(refereeId: String): List<RefereeGameModel> {
        return repository.loadRefereeLastGameData(refereeId).toRefereeGameModels()
    }
}
