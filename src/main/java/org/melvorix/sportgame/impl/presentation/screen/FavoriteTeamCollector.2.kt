package org.melvorix.sportgame.impl.presentation.screen

import kotlinx.coroutines.flow.FlowCollector

/** Refreshes the game and the favorite teams once a favorite team has been removed. */
class FavoriteTeamCollector(private val viewModel: GameScreenViewModel) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) = onFavoriteRemoved(value)

    private suspend fun onFavoriteRemoved(isFavorite: Boolean) {
        // Every emitted value, true or false, triggers both refreshes, game first.
        viewModel.refreshGame()
        viewModel.refreshFavoriteTeams()
    }
}
