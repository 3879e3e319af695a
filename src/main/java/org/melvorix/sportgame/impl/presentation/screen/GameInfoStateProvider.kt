/*
 * Creates a separate MutableStateFlow holding a default GameInfoState each time it is invoked.
 */
package org.melvorix.sportgame.impl.presentation.screen

import screenstate.GameInfoState
import kotlinx.coroutines.flow.MutableStateFlow

internal object GameInfoStateProvider : () -> MutableStateFlow<GameInfoState> {
    override fun invoke(): MutableStateFlow<GameInfoState> = MutableStateFlow(
        value = GameInfoState()
    )
}
