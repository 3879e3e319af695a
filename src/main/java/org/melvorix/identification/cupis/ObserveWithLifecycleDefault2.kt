/*
 * Suspends while collecting this flow, tied to the fragment's view lifecycle. Values reach action
 * only while the lifecycle is at or above minActiveState.
 */
package org.melvorix.identification.cupis

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend inline fun <reified T: Any?> Flow<T?>.observeContentWithLifecycle(
    fragment: Fragment,
    minActiveState: Lifecycle.State,
    noinline action: suspend (T?) -> Unit
) {
    val it = this.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, minActiveState)
    it.collect(ActionCollector(action))
}
