package org.melvorix.client1.statistic.data.statistic_feed

/** A stage's standings as the feed counts them: its teams by place, from the stage's start ([date], epoch seconds). */
class StageTable(val title: String, val date: Long, val rows: List<StageTableRow>)

class StageTableRow(val place: Int, val teamName: String, val games: Int, val points: Int)

/** A competitor's result in an individual (winter games) event; [score] only where the event scores. */
class PlayerStatistic(val playerId: String, val place: Int, val name: String, val result: String, val score: String)
