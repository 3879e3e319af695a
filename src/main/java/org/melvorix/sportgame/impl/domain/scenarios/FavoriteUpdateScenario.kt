package org.melvorix.sportgame.impl.domain.scenarios

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import mapper.withFavorites
import screenstate.GameInfoState
import org.melvorix.sportgame.impl.domain.usecase.favorite.FavoriteStatusUseCase

/**
 * Follows the favourite status of the teams of the main card that the state holds.
 */
class FavoriteUpdateScenario(
    private val favoriteStatusUseCase: FavoriteStatusUseCase
) {
    /**
     * A card without two teams (not loaded yet, or a game of more sides) has no team to follow:
     * a one-item flow emits model unchanged.
     */
    operator fun invoke(model: GameInfoState): Flow<GameInfoState> {
        val teams = model.cardsInfo.cards
        if (teams.size != 2) return flowOf(model)
        // Each status emission is mapped against the model captured at call time, not the latest
        // state.
        return favoriteStatusUseCase(teams[0].id, teams[1].id).map {
            model.copy(cardsInfo = model.cardsInfo.withFavorites(it))
        }
    }
}
