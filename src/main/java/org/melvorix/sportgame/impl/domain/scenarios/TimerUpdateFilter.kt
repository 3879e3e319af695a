/*
 * Turns an untyped upstream into a flow of timer updates only, by collecting it through a
 * TimerUpdateCollector that drops everything else.
 */
package org.melvorix.sportgame.impl.domain.scenarios

import gameupdates.ScreenMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Пропускает из [upstream] только значения типа [ScreenMode.TimerUpdate].
 */
internal class TimerUpdateFilter(
    private val upstream: Flow<Any>,
) : Flow<ScreenMode.TimerUpdate> {
    override suspend fun collect(collector: FlowCollector<ScreenMode.TimerUpdate>) {
        // Each call to collect starts a new collection of upstream.
        upstream.collect(TimerUpdateCollector(collector))
    }
}
