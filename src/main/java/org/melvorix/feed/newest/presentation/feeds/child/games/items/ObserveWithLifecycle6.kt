package org.melvorix.feed.newest.presentation.feeds.child.games.items

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import org.melvorix.feed.linelive.presentation.splitlinelive.champs.ActionCollector

// Collects the flow only while the fragment's view lifecycle is at least in minActiveState.
suspend fun <T> observeWithLifecycle6(
    observeWithLifecycle: Flow<T>,
    fragment: Fragment,
    minActiveState: Lifecycle.State,
    action: suspend (T) -> Unit
) {
    // Upstream is cancelled below minActiveState and resubscribed on return; reading
    // viewLifecycleOwner throws when the fragment has no view.
    observeWithLifecycle
        .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, minActiveState)
        .collect(ActionCollector(action))
}
