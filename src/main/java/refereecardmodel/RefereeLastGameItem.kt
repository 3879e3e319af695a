package refereecardmodel

/** One row of the referee's last games, as the list shows it. */
class RefereeLastGameItem(
    val tournamentTitle: String,
    val date: Long,
    val score: String,
    val firstTeamName: String,
    val secondTeamName: String,
    val firstTeamImage: String,
    val secondTeamImage: String,
    val firstTeamStatistic: RefereeLastGameTeamStatistic,
    val secondTeamStatistic: RefereeLastGameTeamStatistic,
)

class RefereeLastGameTeamStatistic(val redCards: Int, val yellowCards: Int, val penalties: Int)
