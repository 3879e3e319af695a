/*
 * Creates a new MutableStateFlow seeded with a default ActionPanelModel on each call, so callers
 * never share one state holder.
 */
package org.melvorix.sportgame.impl.presentation.screen

import screenstate.ActionPanelModel
import kotlinx.coroutines.flow.MutableStateFlow

internal object ActionPanelStateProvider : () -> MutableStateFlow<ActionPanelModel> {
    override fun invoke(): MutableStateFlow<ActionPanelModel> = MutableStateFlow(
        value = ActionPanelModel()
    )
}
