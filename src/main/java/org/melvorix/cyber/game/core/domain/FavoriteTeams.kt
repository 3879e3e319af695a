package org.melvorix.cyber.game.core.domain

import hs0.SearchQueryHandler
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.concurrent.ConcurrentHashMap

/** The teams the user follows, by id, with the name and picture they were followed with. */
class FavoriteTeamsRepository {

    private val teams = ConcurrentHashMap<Long, Pair<String, String>>()

    fun isFavorite(teamId: Long): Boolean = teams.containsKey(teamId)

    fun add(teamId: Long, name: String, image: String) {
        teams[teamId] = name to image
    }

    fun remove(teamId: Long) {
        teams.remove(teamId)
    }

    /** Follows [teams]; answers all the teams followed then. */
    fun addTeams(teams: List<SearchQueryHandler>): Observable<List<SearchQueryHandler>> =
        Observable.fromCallable {
            teams.forEach { add(it.teamId, it.title, it.imageId) }
            favoriteTeams()
        }

    /** Drops the teams [teamIds]; answers the teams still followed. */
    fun removeTeams(teamIds: List<Long>): Observable<List<SearchQueryHandler>> =
        Observable.fromCallable {
            teamIds.forEach(::remove)
            favoriteTeams()
        }

    fun getFavoriteTeams(): Observable<List<SearchQueryHandler>> = Observable.fromCallable(::favoriteTeams)

    private fun favoriteTeams(): List<SearchQueryHandler> =
        teams.map { (id, team) -> SearchQueryHandler(id, team.first, team.second) }
}

/** Whether the user follows each of a game's two teams. */
class CyberFavoriteStatusUseCase(private val repository: FavoriteTeamsRepository) {
    operator fun invoke(firstTeamId: Long, secondTeamId: Long): Flow<Pair<Boolean, Boolean>> = flow {
        emit(repository.isFavorite(firstTeamId) to repository.isFavorite(secondTeamId))
    }
}

/** [isFavorite] is the team's state before the tap: a followed team is dropped, another one followed. */
class UpdateFavoriteTeamUseCase(private val repository: FavoriteTeamsRepository) {
    operator fun invoke(teamId: Long, teamImage: String, teamName: String, isFavorite: Boolean): Flow<Unit> = flow {
        if (isFavorite) repository.remove(teamId) else repository.add(teamId, teamName, teamImage)
        emit(Unit)
    }
}
