package gamemodel

/** A game as the game screens show it; times are seconds since the epoch. */
data class GameModel(
    val id: Long,
    val sportId: Long,
    val champName: String,
    val isLive: Boolean,
    val scoreText: String,
    val periodText: String,
    val timeStart: Long,
    val firstTeamId: Long,
    val firstTeamName: String,
    val firstTeamImage: String,
    val secondTeamId: Long,
    val secondTeamName: String,
    val secondTeamImage: String,
    val periods: List<GamePeriodModel>,
)

data class GamePeriodModel(
    val name: String,
    val score: String,
)
