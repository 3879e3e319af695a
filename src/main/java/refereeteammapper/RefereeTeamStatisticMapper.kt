/*
 * Turns the server's referee-by-teams answer into the model the screen uses, mapping both lists
 * item by item and keeping their order.
 */
package refereeteammapper

import refereeteamresponse.RefereeTeamStatistic
import teammodels.RefereeTeamStatisticResponse

/** Missing texts become empty and missing counts zero, so the table always has full rows. */
object RefereeTeamStatisticMapper {

    /**
     * A missing list becomes an empty one, so an answer with no items gives an empty table rather
     * than a failure.
     */
    fun map(response: RefereeTeamStatistic): RefereeTeamStatisticResponse = RefereeTeamStatisticResponse(
        items = response.items.orEmpty().map {
            RefereeTeamStatisticResponse.Item(it.id.orEmpty(), it.title.orEmpty(), it.value.orEmpty())
        },
        statistics = response.statistics.orEmpty().map {
            // Only playerId is text; each count defaults on its own, so one absent field zeroes
            // that cell alone and leaves the rest of the row as sent.
            RefereeTeamStatisticResponse.Statistic(
                playerId = it.playerId.orEmpty(),
                matches = it.matches ?: 0,
                minutes = it.minutes ?: 0,
                goals = it.goals ?: 0,
                assists = it.assists ?: 0,
                yellowCards = it.yellowCards ?: 0,
                shots = it.shots ?: 0,
                passes = it.passes ?: 0,
                tackles = it.tackles ?: 0,
                fouls = it.fouls ?: 0,
                penalties = it.penalties ?: 0,
                redCards = it.redCards ?: 0,
                offsides = it.offsides ?: 0,
                saves = it.saves ?: 0
            )
        }
    )
}
