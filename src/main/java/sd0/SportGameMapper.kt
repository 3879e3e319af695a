package sd0

import com.melvorix.zip.model.zip.game.GameZip
import hs0.SearchQueryHandler

/** What a game's favourites show: the game, its sub-games and its teams, each marked when it is a favourite. */
class SportGameMapper {

    /**
     * [favoriteTeams] are all the user's favourite teams, [favoriteGameIds] the favourite ones of
     * the game and its sub-games. A game with no second team (a single event) shows one team.
     */
    fun mapToDisplay(game: GameZip, favoriteTeams: List<SearchQueryHandler>, favoriteGameIds: List<Long>): GameFavoriteModel {
        val teamIds = favoriteTeams.mapTo(HashSet()) { it.teamId }
        fun team(id: Long, name: String, images: List<String>) =
            GameFavoriteModel.Team(id, name, images.firstOrNull().orEmpty(), id in teamIds)
        return GameFavoriteModel(
            game = GameFavoriteModel.Game(game.id, game.teamOneName, game.teamTwoName, game.id in favoriteGameIds),
            subGames = game.subGames.map { GameFavoriteModel.Game(it.id, it.title, "", it.id in favoriteGameIds) },
            teams = listOfNotNull(
                team(game.teamOneId, game.teamOneName, game.teamOneImages),
                if (game.isSingleEvent) null else team(game.teamTwoId, game.teamTwoName, game.teamTwoImages),
            ),
        )
    }
}

data class GameFavoriteModel(val game: Game, val subGames: List<Game>, val teams: List<Team>) {

    /** A game by its [name] (a sub-game's title, or the first team's name) and [secondName] ("" for a sub-game). */
    data class Game(val id: Long, val name: String, val secondName: String, val isFavorite: Boolean)

    data class Team(val id: Long, val name: String, val imageId: String, val isFavorite: Boolean)
}
