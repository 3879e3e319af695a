package org.melvorix.client1.statistic.ui.adapter

import org.melvorix.client1.statistic.data.statistic_feed.f1.F1Result

/** The race's drivers by place with their team, time and the points they scored. */
class F1RaceAdapter(results: List<F1Result>) : StatisticRowsAdapter<F1Result>(results) {

    override fun text(item: F1Result) = "${item.place} ${item.driver} ${item.team} ${item.time} ${item.points}"
}
