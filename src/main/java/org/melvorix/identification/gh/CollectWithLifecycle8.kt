/*
 * Collects this flow only while the fragment's view lifecycle is at least minActiveState, passing
 * each value to action.
 */
package org.melvorix.identification.gh

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun <T> Flow<T>.collectWithLifecycle8(
    viewRef: Fragment,
    minActiveState: Lifecycle.State,
    action: suspend (T) -> Unit
) {
    // Reading viewLifecycleOwner throws when the fragment has no view.
    flowWithLifecycle(viewRef.viewLifecycleOwner.lifecycle, minActiveState)
        .collect(ObserveCollector8(action))
}
