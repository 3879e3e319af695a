package org.melvorix.sportgame.impl.presentation.screen

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import marketfilters.MarketFilterItem

private class MarketsFilterAppliedCollector(
    private val viewModel: GameScreenViewModel
) : FlowCollector<List<MarketFilterItem>> {

    /**
     * Any selected filter marks the filter as applied. An empty list clears it, and two items set
     * it.
     */
    override suspend fun emit(value: List<MarketFilterItem>) {
        viewModel.gameScreenToolbarState.update { state ->
            state.copy(isMarketsFilterApplied = value.isNotEmpty())
        }
    }

}
