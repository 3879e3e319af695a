package org.melvorix.client1.statistic.ui.adapter

import org.melvorix.client1.statistic.data.statistic_feed.Attitude

/** Past meetings, one a row: the date, the two teams and the score. */
class AttitudeAdapter(attitudes: List<Attitude>) : StatisticRowsAdapter<Attitude>(attitudes) {

    override fun text(item: Attitude) = "${item.date} ${item.firstTeam} ${item.score} ${item.secondTeam}"
}
