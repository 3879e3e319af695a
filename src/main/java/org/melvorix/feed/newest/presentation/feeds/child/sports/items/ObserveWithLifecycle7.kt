/*
 * Collects a flow for a fragment only while the fragment's view lifecycle is at least
 * minActiveState, handing each value to a suspend action.
 */
package org.melvorix.feed.newest.presentation.feeds.child.sports.items

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

object ObserveWithLifecycle7 {
    suspend fun <T> Fragment.collectWithLifecycle(
        flow: Flow<T>,
        minActiveState: Lifecycle.State,
        action: suspend (T) -> Unit,
    ) {
        // viewLifecycleOwner exists only while the fragment has a view, so call this after the
        // view is created.
        val lifecycle = viewLifecycleOwner.lifecycle
        flow.flowWithLifecycle(lifecycle, minActiveState).collect(FlowActionCollector(action))
    }

    private class FlowActionCollector<T>(
        private val action: suspend (T) -> Unit,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) = action(value)
    }
}
