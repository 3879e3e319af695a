/*
 * Adapts an RxJava emitter into a flow collector, which collectToEmitter uses.
 */
package org.melvorix.feed.linelive.presentation.utils

import io.reactivex.ObservableEmitter
import kotlinx.coroutines.flow.FlowCollector

internal class OnNextCollector<T : Any>(private val emitter: ObservableEmitter<T>) : FlowCollector<T> {

    /**
     * Forwards each value at once and never suspends.
     */
    override suspend fun emit(value: T) = emitter.onNext(value)

}
