/*
 * Handles the game's active-state report. When the game is inactive it hides loading, first
 * updating the token if that token is still valid; it then stores the state and emits events.
 */
package org.melvorix.core.presentation.web

import org.json.JSONObject
import org.melvorix.core.presentation.web.WebGameViewModel.WebGameEvent

private suspend fun WebGameViewModel.onGameIsLoaded(active: Boolean, requestId: String) {
    if (!active && tokenChecker.isValid()) {
        updateToken()
        loadingState.hide()
    } else {
        if (!active) {
            loadingState.hide()
        }
    }

    gameStateStore.isGameActive = active

    eventChannel.sendInViewModelScope(WebGameEvent.GameStateChanged(active))
    updateGameActive(active)

    // JSONObject.quote escapes and wraps the id, so abc becomes requestId:"abc" in the JS call.
    val paramsForJs = "result:true, requestId:${JSONObject.quote(requestId)}"
    eventChannel.sendInViewModelScope(
            WebGameEvent.GameStateResult(
                    buildJsCommand(
                            "GPWebAppShowGameStateResult",
                            paramsForJs
                    )
            )
    )
}
