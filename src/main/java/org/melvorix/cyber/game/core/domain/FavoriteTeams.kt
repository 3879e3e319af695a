package org.melvorix.cyber.game.core.domain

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
