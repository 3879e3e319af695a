package org.melvorix.sportgame.impl.domain.scenarios

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import favoritemappers.GameCardFavoriteMapper
import favoritemappers.MiniGameCardFavoriteMapper
import gamestate.GameInfoState
import org.melvorix.sportgame.impl.domain.models.cards.GameCard
import org.melvorix.sportgame.impl.domain.models.cards.MiniGameCard
import org.melvorix.sportgame.impl.domain.usecase.favorite.FavoriteStatusUseCase

/**
 * Follows the favourite status of whichever card the state holds.
 */
class FavoriteUpdateScenario(
    private val favoriteStatusUseCase: FavoriteStatusUseCase
) {
    /**
     * The full game card is checked before the mini card, so it wins when both are set. With
     * neither set, a one-item flow emits model unchanged.
     */
    operator fun invoke(model: GameInfoState): Flow<GameInfoState> {
        return when {
            model.gameCard != GameCard.Empty.getDefault() -> {
                // Each status emission is mapped against the model captured at call time, not the
                // latest state.
                favoriteStatusUseCase(model.gameCard.sportId, model.gameCard.gameId).map {
                    GameCardFavoriteMapper.map(model, it)
                }
            }
            model.miniGameCard != MiniGameCard.Empty.getDefault() -> {
                favoriteStatusUseCase(model.miniGameCard.sportId, model.miniGameCard.gameId).map {
                    MiniGameCardFavoriteMapper.map(model, it)
                }
            }
            else -> flowOf(model)
        }
    }
}
