/*
 * Replaces the view model's cards content state with the given game info state.
 */
package org.melvorix.sportgame.impl.presentation.screen

import kotlinx.coroutines.flow.update
import screenstate.GameInfoState

internal fun updateTeamsFavoriteStatus(
    viewModel: GameScreenViewModel,
    state: GameInfoState
) {
    viewModel.gameScreenCardsContentState.update { state }
}
