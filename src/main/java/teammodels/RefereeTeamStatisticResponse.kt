package teammodels

/**
 * A referee's statistic by teams: the teams ([items]) and, matched to them by id, one line of
 * figures each ([statistics]).
 */
class RefereeTeamStatisticResponse(
    val items: List<Item>,
    val statistics: List<Statistic>
) {
    class Item(val id: String, val title: String, val value: String)

    class Statistic(
        val playerId: String,
        val matches: Int,
        val minutes: Int,
        val goals: Int,
        val assists: Int,
        val yellowCards: Int,
        val shots: Int,
        val passes: Int,
        val tackles: Int,
        val fouls: Int,
        val penalties: Int,
        val redCards: Int,
        val offsides: Int,
        val saves: Int
    )
}
