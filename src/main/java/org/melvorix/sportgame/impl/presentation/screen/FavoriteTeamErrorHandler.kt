/*
 * Passes any favorite-team failure straight to the view model's errorHandler.
 */
package org.melvorix.sportgame.impl.presentation.screen

internal suspend fun GameScreenViewModel.favoriteTeamErrorHandler(throwable: Throwable) {
    errorHandler.handleError(throwable)
}
