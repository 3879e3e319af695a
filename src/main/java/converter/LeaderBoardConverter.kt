package converter

import leaderboard.LeaderBoardResponse
import model.LeaderBoardModel
import model.LeaderBoardTeamModel

/** A board as full as [toAmount] asked for may go on; a shorter one is the whole board. */
fun toLeaderBoardModel(response: LeaderBoardResponse, toAmount: Long): LeaderBoardModel {
    val teams = response.teams.orEmpty().map {
        LeaderBoardTeamModel(it.name.orEmpty(), it.image.orEmpty(), it.prize ?: 0.0)
    }
    return LeaderBoardModel(teams, teams.size >= toAmount)
}
