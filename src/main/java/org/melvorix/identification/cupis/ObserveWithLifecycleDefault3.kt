/*
 * Feeds each value of this flow to action while the fragment's view lifecycle stays at least
 * minActiveState. It restarts collection after each return to that state.
 */
package org.melvorix.identification.cupis

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend inline fun <reified T: Any?> Flow<T?>.observeProgressWithLifecycle(
    fragment: Fragment,
    minActiveState: Lifecycle.State,
    noinline action: suspend (T?) -> Unit
) {
    val it = this.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, minActiveState)
    it.collect(ActionCollector(action))
}
