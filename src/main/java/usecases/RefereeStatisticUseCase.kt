/*
 * Hands a referee's per-tournament statistic from RefereeTourRepository straight to the caller,
 * keyed by referee id.
 */
package usecases

import tourmodels.RefereeStatisticResponse
import tourrepositories.RefereeTourRepository

class RefereeStatisticUseCase(private val repository: RefereeTourRepository) {

    suspend operator fun invoke(refereeId: String): RefereeStatisticResponse =
        repository.getRefereeStatisticByTournaments(refereeId)
}
