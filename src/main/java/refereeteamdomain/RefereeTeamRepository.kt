/*
 * Declares the fetch of one referee's statistics, broken down by teams.
 */
package refereeteamdomain

import teammodels.RefereeTeamStatisticResponse

interface RefereeTeamRepository {
    suspend fun getRefereeStatisticByTeams(refereeId: String): RefereeTeamStatisticResponse
}
