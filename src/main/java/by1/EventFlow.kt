package by1

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A flow of one-time events for a screen: `tryEmit` always succeeds (the oldest unread event
 * gives way), and an event is not replayed to a view that subscribes later.
 */
fun <T> createEventFlow(): MutableSharedFlow<T> =
    MutableSharedFlow(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
