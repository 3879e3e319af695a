package org.melvorix.feed.linelive.presentation.splitlinelive

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow

// Collects the flow only while the fragment's view lifecycle is at least minActiveState.
internal suspend fun <T> observeToolbarStateWithLifecycle(
    flow: Flow<T>,
    fragment: Fragment,
    minActiveState: Lifecycle.State,
    action: suspend (T) -> Unit
) = flow
    .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, minActiveState)
    .collect(ToolbarStateCollector(action))
