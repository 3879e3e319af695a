/*
 * Collects the flow while suspended and forwards each value to the RxJava emitter's onNext.
 */
package org.melvorix.feed.linelive.presentation.utils

import io.reactivex.ObservableEmitter
import kotlinx.coroutines.flow.Flow

internal suspend fun <T : Any> Flow<T>.collectToEmitter(emitter: ObservableEmitter<T>) =
    collect(OnNextCollector(emitter))
