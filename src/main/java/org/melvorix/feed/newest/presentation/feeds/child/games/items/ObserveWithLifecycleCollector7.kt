/*
 * Flow collector that observeWithLifecycle7 passes to collect; it runs the suspend action on each
 * emitted value in order.
 */
package org.melvorix.feed.newest.presentation.feeds.child.games.items

import kotlinx.coroutines.flow.FlowCollector

class ObserveWithLifecycleCollector7<T>(private val action: suspend (T) -> Unit) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        action(value)
    }

}
