/*
 * Collection restarts each time the view lifecycle reaches minActiveState and is cancelled when it
 * drops below; the call suspends until the flow completes or its coroutine is cancelled.
 */
package org.melvorix.sportgame.impl.presentation.screen

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Observes a flow for the given fragment and lifecycle state
 */
private suspend fun <T> Flow<T>.observeWithLifecycle(
    fragment: Fragment,
    minActiveState: Lifecycle.State,
    action: suspend (T) -> Unit
) {
    return this.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, minActiveState
    ).collect(LifecycleFlowCollector(action))
}
