package gs0

import hs0.SearchQueryHandler

/**
 * The favourite action a guest asked for (a team, or the game when [isGame]; add or remove as
 * [getFavorite] says), kept until a login lets it be repeated.
 */
class NonAuthFavoriteTeamsInteractor {

    @Volatile private var team = SearchQueryHandler()
    @Volatile private var favorite = false
    @Volatile private var game = false

    fun setTeam(team: SearchQueryHandler) {
        this.team = team
    }

    fun getTeam(): SearchQueryHandler = team

    fun setFavorite(favorite: Boolean) {
        this.favorite = favorite
    }

    fun getFavorite(): Boolean = favorite

    fun setGame(game: Boolean) {
        this.game = game
    }

    fun isGame(): Boolean = game

    /** Drops the kept action once it was repeated: the game flag too, so a later login repeats nothing. */
    fun removeTeam() {
        team = SearchQueryHandler()
        game = false
    }
}
