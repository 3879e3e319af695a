package org.melvorix.sportgame.impl.presentation.screen

import kotlinx.coroutines.flow.update

internal suspend fun GameScreenViewModel.updateAllMarketsExpanded(value: Boolean) {
    // update retries on concurrent writes, and only allMarketsExpanded changes.
    gameScreenToolbarState.update { state ->
        state.copy(
            allMarketsExpanded = value
        )
    }
}
