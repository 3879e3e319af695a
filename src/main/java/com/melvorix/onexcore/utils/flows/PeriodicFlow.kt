package com.melvorix.onexcore.utils.flows

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow

/**
 * Polls: emits what [block] returns, then again every [period] of [unit] for as long as it is
 * collected. A failed [block] ends the flow with its error.
 */
fun <T> flow(period: Long, unit: TimeUnit, block: suspend () -> T): Flow<T> = kotlinx.coroutines.flow.flow {
    while (true) {
        emit(block())
        delay(unit.toMillis(period))
    }
}
