/*
 * Reports an error from removing a favorite team through the view model's error handler.
 */
package org.melvorix.sportgame.impl.presentation.screen

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.removeFavoriteTeamError(
    viewModel: GameScreenViewModel,
    throwable: Throwable
) {
    viewModel.errorHandler.handleError(throwable)
}
