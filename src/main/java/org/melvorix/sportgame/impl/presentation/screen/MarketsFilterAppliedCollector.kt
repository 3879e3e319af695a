/*
 * Turns each emitted list of tracked markets into the toolbar's marketsFilterApplied flag, true
 * when the list has any entry and false when it is empty, while keeping every other toolbar field
 * unchanged.
 */
package org.melvorix.sportgame.impl.presentation.screen

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import ni1.TrackedMarket

internal class MarketsFilterAppliedCollector(
    private val viewModel: GameScreenViewModel
) : FlowCollector<List<TrackedMarket>> {

    override suspend fun emit(value: List<TrackedMarket>) {
        viewModel.gameScreenToolbarState.update { state ->
            state.copy(marketsFilterApplied = value.isNotEmpty())
        }
    }

}
