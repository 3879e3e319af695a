/*
 * Wraps a suspending lambda as a FlowCollector, so each emitted value runs it.
 */
package org.melvorix.sportgame.impl.presentation.screen

import kotlinx.coroutines.flow.FlowCollector

class LifecycleFlowCollector<T>(private val action: suspend (T) -> Unit): FlowCollector<T> {
    override suspend fun emit(value: T) = action(value)
}
