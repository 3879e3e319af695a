package org.melvorix.client1.statistic.data.statistic_feed

/** A tournament bracket: its rounds' [titles] in order and each round's cells under its title. */
class StageNet(val titles: List<String>, val cells: Map<String, List<NetCell>>)

/**
 * A bracket cell: the two teams a round paired with their logos, the [score] of their meeting
 * (empty before it) and the [games] it was played over, one for a single match, more for legs.
 */
class NetCell(
    val teamOne: String,
    val teamTwo: String,
    val score: String,
    val teamOneImage: String,
    val teamTwoImage: String,
    val games: List<Attitude>,
)
