/*
 * Creates a separate MutableStateFlow holding a default GameVideoModel each time it is invoked.
 */
package org.melvorix.sportgame.impl.presentation.screen

import screenstate.GameVideoModel
import kotlinx.coroutines.flow.MutableStateFlow

internal object GameVideoStateProvider : () -> MutableStateFlow<GameVideoModel> {
    override fun invoke(): MutableStateFlow<GameVideoModel> = MutableStateFlow(
        value = GameVideoModel()
    )
}
