/*
 * Turns a referee's past game into the row the last-games list draws, joining both scores into one
 * text and copying each side's cards and penalties.
 */
package refereecardmapper

import refereecardmodel.RefereeLastGameItem
import refereecardmodel.RefereeLastGameTeamStatistic
import yr1.RefereeGameModel
import yr1.RefereeGameTeamModel

object RefereeLastGameMapper {
    /**
     * The score reads first team, then second: scores 2 and 1 give "2 : 1".
     */
    fun map(game: RefereeGameModel) = RefereeLastGameItem(
        tournamentTitle = game.tournamentTitle,
        date = game.date,
        score = "${game.firstTeam.score} : ${game.secondTeam.score}",
        firstTeamName = game.firstTeam.name,
        secondTeamName = game.secondTeam.name,
        firstTeamImage = game.firstTeam.image,
        secondTeamImage = game.secondTeam.image,
        firstTeamStatistic = game.firstTeam.statistic(),
        secondTeamStatistic = game.secondTeam.statistic(),
    )

    private fun RefereeGameTeamModel.statistic() = RefereeLastGameTeamStatistic(redCards, yellowCards, penalties)
}
