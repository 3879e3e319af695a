/*
 * Creates a separate MutableStateFlow starting from a default GameToolbarModel each time it is
 * invoked, so instances never share toolbar state.
 */
package org.melvorix.sportgame.impl.presentation.screen

import screenstate.GameToolbarModel
import kotlinx.coroutines.flow.MutableStateFlow

internal object GameToolbarStateProvider : () -> MutableStateFlow<GameToolbarModel> {
    override fun invoke(): MutableStateFlow<GameToolbarModel> = MutableStateFlow(
        value = GameToolbarModel()
    )
}
