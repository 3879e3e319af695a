/*
 * Turns the last-games response into RefereeCardLastGameModel, one RefereeGameModel per game, with
 * both teams mapped by the private toModel below.
 */
package ur1

import tr1.RefereeCardLastGameResponse
import yr1.RefereeCardLastGameModel
import yr1.RefereeGameModel
import yr1.RefereeGameTeamModel

/** Counts the server leaves out are taken as zero, names and pictures as empty. */
fun RefereeCardLastGameResponse.toRefereeCardLastGameModel() = RefereeCardLastGameModel(
    games.orEmpty().map { game ->
        RefereeGameModel(
            tournamentTitle = game.tournament.orEmpty(),
            date = game.dateStart ?: 0L,
            firstTeam = game.firstTeam.toModel(),
            secondTeam = game.secondTeam.toModel(),
        )
    }
)

/**
 * Takes a nullable receiver, so a game with no team1 or team2 still yields a team with an empty
 * name and image and zero counts.
 */
private fun RefereeCardLastGameResponse.Team?.toModel() = RefereeGameTeamModel(
    name = this?.title.orEmpty(),
    image = this?.image.orEmpty(),
    score = this?.score ?: 0,
    redCards = this?.redCards ?: 0,
    yellowCards = this?.yellowCards ?: 0,
    penalties = this?.penalties ?: 0,
)
