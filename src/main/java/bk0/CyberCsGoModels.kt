package bk0

/** The players of both teams of a CS:GO match. */
data class CyberCsGoPlayerComposition(
    val firstTeam: List<CyberCsGoPlayer>,
    val secondTeam: List<CyberCsGoPlayer>,
) {
    companion object {
        val EMPTY = CyberCsGoPlayerComposition(emptyList(), emptyList())
    }
}

data class CyberCsGoPlayer(
    val name: String,
    val imageUrl: String,
)

/** The earlier maps the two teams played against each other. */
data class CyberCsGoLastGames(
    val games: List<CyberCsGoLastGame>,
) {
    companion object {
        val EMPTY = CyberCsGoLastGames(emptyList())
    }
}

data class CyberCsGoLastGame(
    val mapName: String,
    val firstTeamName: String,
    val secondTeamName: String,
    val firstScore: Int,
    val secondScore: Int,
)
