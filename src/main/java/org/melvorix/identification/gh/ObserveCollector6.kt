/*
 * Adapts a suspend lambda into a FlowCollector that passes each emitted value to action.
 */
package org.melvorix.identification.gh

import kotlinx.coroutines.flow.FlowCollector

internal class ObserveCollector6<T : Any?>(private val action: suspend (T) -> Unit) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        action.invoke(value)
    }

}
