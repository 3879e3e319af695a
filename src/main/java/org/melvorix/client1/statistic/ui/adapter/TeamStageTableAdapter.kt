package org.melvorix.client1.statistic.ui.adapter

import org.melvorix.client1.statistic.data.statistic_feed.f1.TeamStageRow

/** The constructors' standings: place, team and points. */
class TeamStageTableAdapter(rows: List<TeamStageRow>) : StatisticRowsAdapter<TeamStageRow>(rows) {

    override fun text(item: TeamStageRow) = "${item.place} ${item.team} ${item.points}"
}
