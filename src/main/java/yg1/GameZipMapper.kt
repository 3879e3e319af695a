/*
 * Turns a feed game model into the app's GameZip. Each missing name, score, group list or bet list
 * becomes an empty one, and bet groups and their bets are built in the order received.
 */
package yg1

import com.melvorix.zip.model.zip.bet.BetGroupZip
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip
import vs0.GameZipModel

class GameZipMapper {

    fun map(model: GameZipModel): GameZip = GameZip(
        id = model.id,
        sportId = model.sportId,
        subSportId = model.subSportId,
        champId = model.champId,
        champName = model.champName.orEmpty(),
        isLive = model.live,
        teamOneName = model.teamOne.orEmpty(),
        teamTwoName = model.teamTwo.orEmpty(),
        timeStart = model.timeStart,
        centerScore = model.score.orEmpty(),
        isFavorite = model.favorite,
        hasVideo = model.hasVideo,
        betGroups = model.groups.orEmpty().map { group ->
            BetGroupZip(
                groupName = group.name.orEmpty(),
                bets = group.bets.orEmpty().map {
                    // Each bet takes the enclosing game's id as its gameId, so a bet still names
                    // its game once taken out of the group.
                    BetZip(id = it.id, gameId = model.id, param = it.param, coef = it.coef, name = it.name.orEmpty())
                }
            )
        }
    )
}
