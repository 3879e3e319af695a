/*
 * Prints the stack trace of a favorite-status update failure, then passes it to the view model's
 * error handler.
 */
package org.melvorix.sportgame.impl.presentation.screen

import kotlinx.coroutines.flow.FlowCollector
import screenstate.GameInfoState

internal suspend fun FlowCollector<GameInfoState>.updateTeamsFavoriteStatusError(
    viewModel: GameScreenViewModel,
    throwable: Throwable
) {
    throwable.printStackTrace()
    viewModel.errorHandler.handleError(throwable)
}
