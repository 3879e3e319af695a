package yr1

/** The referee's last games as the server lists them, newest first. */
class RefereeCardLastGameModel(val games: List<RefereeGameModel>)

/** One game the referee judged: both sides with the cards and penalties each was given. */
class RefereeGameModel(
    val tournamentTitle: String,
    val date: Long,
    val firstTeam: RefereeGameTeamModel,
    val secondTeam: RefereeGameTeamModel,
)

class RefereeGameTeamModel(
    val name: String,
    val image: String,
    val score: Int,
    val redCards: Int,
    val yellowCards: Int,
    val penalties: Int,
)
