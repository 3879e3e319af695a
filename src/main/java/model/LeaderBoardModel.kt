package model

/** The ranked teams; [hasMore] tells that the board goes on past the last rank asked for. */
data class LeaderBoardModel(
    val teams: List<LeaderBoardTeamModel>,
    val hasMore: Boolean,
)

data class LeaderBoardTeamModel(
    val name: String,
    val image: String,
    val prize: Double,
)
