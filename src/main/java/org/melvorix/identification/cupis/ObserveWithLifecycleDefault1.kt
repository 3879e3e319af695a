/*
 * Collects this flow only while the fragment's view lifecycle is at least minActiveState, and
 * passes each value to action. Collection restarts when that state is reached again.
 */
package org.melvorix.identification.cupis

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend inline fun <reified T: Any?> Flow<T?>.observeViewActionsWithLifecycle(
    fragment: Fragment,
    minActiveState: Lifecycle.State,
    noinline action: suspend (T?) -> Unit
) {
    val it = this.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, minActiveState)
    it.collect(ActionCollector(action))
}
