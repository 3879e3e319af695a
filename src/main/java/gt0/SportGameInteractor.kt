package gt0

import com.melvorix.zip.model.zip.game.GameZip
import io.reactivex.Observable
import network.ServiceGenerator
import org.melvorix.sportgame.impl.data.models.GameDetailsResponse
import services.SportGameService
import settings.AppSettingsManager

/** One game of the line or live feed, with its teams and sub-games, as a game's tabs show it. */
class SportGameInteractor(
    private val serviceGenerator: ServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    private val service: SportGameService get() = serviceGenerator.getService(SportGameService::class)

    /** The game [gameId], or its sub-game [subGameId] when one is named and the game has it. */
    fun getGame(gameId: Long, subGameId: Long, live: Boolean): Observable<GameZip> =
        service.getGameDetails(
            if (live) "Live" else "Line",
            mapOf("id" to gameId, "lng" to appSettingsManager.getLang(), "live" to live),
        ).map { response ->
            val game = response.extractValue().toGame(live)
            game.subGames.firstOrNull { subGameId != 0L && it.id == subGameId } ?: game
        }.toObservable()

    /** A sub-game is of its main game's sport and championship. */
    private fun GameDetailsResponse.toGame(live: Boolean): GameZip {
        val gameId = id ?: 0L
        return GameZip(
            id = gameId,
            sportId = sportId ?: 0L,
            champId = champId ?: 0L,
            champName = champName.orEmpty(),
            isLive = live,
            teamOneId = teamOneId ?: 0L,
            teamTwoId = teamTwoId ?: 0L,
            teamOneName = teamOne.orEmpty(),
            teamTwoName = teamTwo.orEmpty(),
            teamOneImages = teamOneImages.orEmpty(),
            teamTwoImages = teamTwoImages.orEmpty(),
            timeStart = timeStart ?: 0L,
            subGames = subGames.orEmpty().map {
                GameZip(
                    id = it.id ?: 0L,
                    mainGameId = gameId,
                    sportId = sportId ?: 0L,
                    champId = champId ?: 0L,
                    title = it.title.orEmpty(),
                    isLive = live,
                )
            },
        )
    }
}
