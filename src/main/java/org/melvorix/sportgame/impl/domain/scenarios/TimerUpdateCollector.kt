/*
 * Filters values by type inside a flow collection: every emitted value is checked, and only timer
 * updates reach the wrapped collector.
 */
package org.melvorix.sportgame.impl.domain.scenarios

import gameupdates.ScreenMode
import kotlinx.coroutines.flow.FlowCollector

/**
 * Передает в [downstream] только значения типа [ScreenMode.TimerUpdate].
 */
internal class TimerUpdateCollector(
    private val downstream: FlowCollector<ScreenMode.TimerUpdate>,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Values of any other type are dropped without error.
        if (value is ScreenMode.TimerUpdate) {
            downstream.emit(value)
        }
    }
}
