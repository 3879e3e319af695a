/*
 * Adapts a suspending lambda into a FlowCollector, so each emitted value is passed to action.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive.champs

import kotlinx.coroutines.flow.FlowCollector

class ActionCollector<T>(
    private val action: suspend (T) -> Unit,
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    action(value)
  }
}
