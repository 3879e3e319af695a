package featuregames

import io.reactivex.Single
import services.GamesServiceGenerator

/** The web games the server offers now: a web game opens only while it is among them. */
class FeatureGamesManager(private val gamesServiceGenerator: GamesServiceGenerator) {

    val games: Single<List<GameItem>>
        get() = gamesServiceGenerator.gamesService().getFeatureGames()
}
