package org.melvorix.feed.newest.presentation.feeds.child.games.items

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow

// Collects the flow only while the fragment's view lifecycle is at least in minActiveState.
suspend fun <T> observeWithLifecycle8(
    observeWithLifecycle: Flow<T>,
    fragment: Fragment,
    minActiveState: Lifecycle.State,
    action: suspend (T) -> Unit
) {
    // Must be called while a view exists, because viewLifecycleOwner throws before onCreateView
    // and after onDestroyView.
    observeWithLifecycle
        .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, minActiveState)
        .collect(ObserveWithLifecycleCollector8(action))
}
