package tourmappers

import tourmodels.RefereeStatisticResponse
import tourresponses.RefereeTourResponse

/** Missing names become empty and missing counts zero, so the table always has full rows. */
fun RefereeTourResponse.map(): RefereeStatisticResponse = RefereeStatisticResponse(
    items = items.orEmpty().map {
        RefereeStatisticResponse.Item(
            team = RefereeStatisticResponse.Team(it.team?.name.orEmpty()),
            matches = it.matches ?: 0,
            wins = it.wins ?: 0,
            draws = it.draws ?: 0,
            losses = it.losses ?: 0,
            penalties = it.penalties ?: 0,
            goals = it.goals ?: 0,
            yellowCards = it.yellowCards ?: 0,
            assists = it.assists ?: 0,
            redCards = it.redCards ?: 0
        )
    }
)
