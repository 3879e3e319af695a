/*
 * Passes a referee's id to the repository and returns its per-team statistic unchanged.
 */
package teamusecases

import refereeteamdomain.RefereeTeamRepository
import teammodels.RefereeTeamStatisticResponse

class GetRefereeStatisticByTeamsUseCase(
    private val repository: RefereeTeamRepository
) {
    suspend operator fun invoke(refereeId: String): RefereeTeamStatisticResponse =
        repository.getRefereeStatisticByTeams(refereeId)
}
