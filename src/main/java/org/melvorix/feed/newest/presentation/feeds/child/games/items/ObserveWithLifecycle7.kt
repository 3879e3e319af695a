package org.melvorix.feed.newest.presentation.feeds.child.games.items

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow

// Collects the flow only while the fragment's view lifecycle is at least in minActiveState.
suspend fun <T> observeWithLifecycle7(
    observeWithLifecycle: Flow<T>,
    fragment: Fragment,
    minActiveState: Lifecycle.State,
    action: suspend (T) -> Unit
) {
    // Returns once the view lifecycle is destroyed; a cold flow restarts from its first value
    // after each resume.
    observeWithLifecycle
        .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, minActiveState)
        .collect(ObserveWithLifecycleCollector7(action))
}
