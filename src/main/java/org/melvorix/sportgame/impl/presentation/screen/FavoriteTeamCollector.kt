/*
 * On each Boolean emission, whatever its value, refreshes favorite teams first and then the game
 * info on the view model.
 */
package org.melvorix.sportgame.impl.presentation.screen

import kotlinx.coroutines.flow.FlowCollector

private class FavoriteTeamCollector(
    private val viewModel: GameScreenViewModel
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        viewModel.updateFavoriteTeams()
        viewModel.refreshGameInfo()
    }

}
