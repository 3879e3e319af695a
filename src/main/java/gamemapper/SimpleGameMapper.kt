package gamemapper

import com.melvorix.zip.model.statistic_feed.SimpleGame
import com.melvorix.zip.model.zip.game.GameZip

/** A line or live game as the statistic screens carry it; each team's first picture stands for it. */
class SimpleGameMapper {

    operator fun invoke(game: GameZip): SimpleGame = SimpleGame(
        gameId = game.id,
        sportId = game.sportId,
        teamOneId = game.teamOneId,
        dateStart = game.timeStart,
        team2Name = game.teamTwoName,
        champName = game.champName,
        liveChampName = if (game.isLive) game.champName else "",
        isLive = game.isLive,
        gameOne = game.teamOneImages.firstOrNull().orEmpty(),
        gameTwo = game.teamTwoImages.firstOrNull().orEmpty(),
    )
}
