package org.melvorix.client1.statistic.ui.adapter

import org.melvorix.client1.statistic.data.statistic_feed.f1.F1Result

/** A practice session's drivers by place with their team and best time; practice scores no points. */
class F1PracticeAdapter(results: List<F1Result>) : StatisticRowsAdapter<F1Result>(results) {

    override fun text(item: F1Result) = "${item.place} ${item.driver} ${item.team} ${item.time}"
}
