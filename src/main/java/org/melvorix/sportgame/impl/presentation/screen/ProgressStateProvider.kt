/*
 * Creates a separate Boolean MutableStateFlow starting at false on each call.
 */
package org.melvorix.sportgame.impl.presentation.screen

import kotlinx.coroutines.flow.MutableStateFlow

internal object ProgressStateProvider : () -> MutableStateFlow<Boolean> {
    override fun invoke(): MutableStateFlow<Boolean> = MutableStateFlow(value = false)
}
