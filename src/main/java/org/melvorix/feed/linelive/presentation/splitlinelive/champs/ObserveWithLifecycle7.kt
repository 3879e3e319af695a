/*
 * Collects the flow only while the fragment's view lifecycle is at least minActiveState, and
 * passes each value to action through an anonymous collector.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive.champs

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend inline fun <T> Flow<T>.observeWithLifecycle7(
  fragment: Fragment,
  minActiveState: Lifecycle.State,
  crossinline action: suspend (value: T) -> Unit
) {
  val collector = object : FlowCollector<T> {
    override suspend fun emit(value: T) {
      action(value)
    }
  }
  // viewLifecycleOwner throws when the fragment has no view, so call this only while the view
  // exists. The call suspends until the flow completes or is cancelled.
  flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, minActiveState).collect(collector)
}
