/*
 * Source of a referee's per-tournament statistic, looked up by referee id.
 */
package tourrepositories

import tourmodels.RefereeStatisticResponse

interface RefereeTourRepository {
    suspend fun getRefereeStatisticByTournaments(refereeId: String): RefereeStatisticResponse
}
