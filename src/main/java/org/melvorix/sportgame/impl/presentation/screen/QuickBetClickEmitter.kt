/*
 * Sends a single QuickBetEvent.Clicked into the view model's quickBetEvents stream.
 */
package org.melvorix.sportgame.impl.presentation.screen

import gameuimodels.QuickBetEvent

private suspend fun GameScreenViewModel.emitQuickBetClicked() {
    quickBetEvents.emit(QuickBetEvent.Clicked)
}
