/*
 * Wraps a suspend lambda as a FlowCollector that hands every emitted value, cast to T, to it.
 */
package org.melvorix.identification.cupis

import kotlinx.coroutines.flow.FlowCollector

internal class ActionCollector<T: Any?>(private val action: suspend (T) -> Unit): FlowCollector<T?> {

    override suspend fun emit(value: T?) {
        action.invoke(value as T)
        return Unit
    }
}
