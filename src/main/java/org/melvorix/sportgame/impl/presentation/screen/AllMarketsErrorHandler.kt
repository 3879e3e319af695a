/*
 * Passes any failure from all-markets work straight to the view model's errorHandler.
 */
package org.melvorix.sportgame.impl.presentation.screen

internal suspend fun GameScreenViewModel.allMarketsErrorHandler(throwable: Throwable) {
    errorHandler.handleError(throwable)
}
