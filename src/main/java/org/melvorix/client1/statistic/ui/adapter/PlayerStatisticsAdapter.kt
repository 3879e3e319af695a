package org.melvorix.client1.statistic.ui.adapter

import org.melvorix.client1.statistic.data.statistic_feed.PlayerStatistic

/** The competitors by place with their result and, where the event scores, their score. */
class PlayerStatisticsAdapter(onPlayer: (PlayerStatistic) -> Unit) :
    StatisticRowsAdapter<PlayerStatistic>(emptyList(), onPlayer) {

    override fun text(item: PlayerStatistic) = "${item.place} ${item.name} ${item.result} ${item.score}".trimEnd()
}
