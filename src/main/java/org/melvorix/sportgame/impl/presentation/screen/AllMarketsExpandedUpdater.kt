package org.melvorix.sportgame.impl.presentation.screen

import kotlinx.coroutines.flow.update

private suspend fun GameScreenViewModel.updateAllMarketsExpanded(value: Boolean) {
    // update retries on concurrent writes, and only isAllMarketsExpanded changes.
    gameScreenToolbarState.update { state ->
        state.copy(
            isAllMarketsExpanded = value
        )
    }
}
