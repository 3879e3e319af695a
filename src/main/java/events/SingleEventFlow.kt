package events

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A flow of one-off events (a message, a loaded list to pick from): an event goes to the collectors
 * there are and is not replayed to a later one, and emitting never waits for a slow collector.
 */
fun <T> singleEventFlow(): MutableSharedFlow<T> = MutableSharedFlow(extraBufferCapacity = Channel.UNLIMITED)
