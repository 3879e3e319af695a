/*
 * Hands each emitted value to the suspending action; the next value is taken only after the action
 * returns.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive

import kotlinx.coroutines.flow.FlowCollector

class ToolbarStateCollector<T>(
    private val action: suspend (T) -> Unit,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        action(value)
    }
}
