/*
 * Thin wrappers over QatarTeamsRepository, each performing one action through invoke.
 */
package org.melvorix.qatar.impl.domain.usecases

import org.melvorix.qatar.impl.data.QatarTeamsRepository
import teams.QatarTeam

class LoadQatarTeamsUseCase(private val repository: QatarTeamsRepository) {
    suspend operator fun invoke(): List<QatarTeam> = repository.getTeams()
}

class LoadFavoriteTeamsIdsUseCase(private val repository: QatarTeamsRepository) {
    /**
     * Reads device storage only; no request is made.
     */
    suspend operator fun invoke(): List<Long> = repository.getFavoriteTeamIds()
}

/** The teams the event suggests to a user who has chosen none. */
class PredefinedTeamIdsUseCase(private val repository: QatarTeamsRepository) {
    /**
     * Makes a server request of its own, separate from LoadQatarTeamsUseCase.
     */
    suspend operator fun invoke(): List<Long> = repository.getPredefinedTeamIds()
}

class SaveFavoriteTeamsUseCase(private val repository: QatarTeamsRepository) {
    /**
     * Keeps only the ids, so team names and images are not stored.
     */
    suspend operator fun invoke(teams: List<QatarTeam>) = repository.saveFavoriteTeamIds(teams.map { it.id })
}
