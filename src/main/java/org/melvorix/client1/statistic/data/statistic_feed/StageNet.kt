package org.melvorix.client1.statistic.data.statistic_feed

/** A tournament bracket: its rounds' [titles] in order and each round's cells under its title. */
class StageNet(val titles: List<String>, val cells: Map<String, List<NetCell>>)

/** A bracket cell: the two teams a round paired and the [score] of their meeting, empty before it. */
class NetCell(val teamOne: String, val teamTwo: String, val score: String)
