/*
 * Collects the flow only while the fragment's view lifecycle is at least minActiveState, handing
 * each value to action; the fragment's view must exist when called.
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
