/*
 * Copies each emitted Boolean into the toolbar state's quickBetEnabled field through an atomic
 * update, leaving every other toolbar field as it was.
 */
package org.melvorix.sportgame.impl.presentation.screen

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class QuickBetStateCollector(
    private val viewModel: GameScreenViewModel
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        viewModel.gameScreenToolbarState.update { state ->
            state.copy(quickBetEnabled = value)
        }
    }

}
