/*
 * Runs action for each flow value, but only while the fragment's view lifecycle stays at or above
 * minActiveState; collection starts again when that state returns.
 */
package org.melvorix.sportgame.impl.presentation.screen

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow

private suspend fun <T> Flow<T>.observeWithLifecycle(
    fragment: Fragment,
    minActiveState: Lifecycle.State,
    action: suspend (T) -> Unit
) {
    return this.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, minActiveState
    ).collect(LifecycleFlowCollector(action))
}
