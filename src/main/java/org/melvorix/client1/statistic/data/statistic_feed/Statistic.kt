package org.melvorix.client1.statistic.data.statistic_feed

import java.util.TreeMap

/** What the statistic feed knows of a game; each tab reads its own part. */
class Statistic(
    val id: Long,
    val firstTeam: Team,
    val periodEvents: List<PeriodEvents>,
    /** The head-to-head lists by the feed's key of each ([mappers.TitleMapper]). */
    val attitudes: TreeMap<Int, ArrayList<Attitude>> = TreeMap(),
    val stageTables: List<StageTable> = emptyList(),
    val playerStatistics: List<PlayerStatistic> = emptyList(),
    /** Whether the event scores its competitors besides their result (see [PlayerStatistic.score]). */
    val hasScore: Boolean = false,
    /** The tournament's brackets; the bracket tab pages the first one's rounds. */
    val stageNets: List<StageNet> = emptyList(),
)

class Team(val id: String)

/** The events of one period of the game, in the order they happened. */
class PeriodEvents(val periodName: String, val events: List<GameEvent>)

/** An event of a player of the team [teamId], at [minute] of the game. */
class GameEvent(val teamId: String, val playerId: String, val playerName: String, val minute: String)

/** The player whose line-up card a tab asks its host to open. */
class Lineup(val playerId: String)
