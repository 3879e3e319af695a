package org.melvorix.ui_common.utils.flows

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * One-off actions for a screen (a message, a navigation): each is delivered once, and those sent
 * while no screen collects wait for the next one instead of being lost or replayed.
 */
class OneExecuteActionFlow<T> : Flow<T> {

    private val channel = Channel<T>(Channel.BUFFERED)
    private val flow = channel.receiveAsFlow()

    fun emit(value: T) {
        channel.trySend(value)
    }

    override suspend fun collect(collector: FlowCollector<T>) = flow.collect(collector)
}
