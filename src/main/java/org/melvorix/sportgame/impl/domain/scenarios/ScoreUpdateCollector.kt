/*
 * Filters values by type inside a flow collection: every emitted value is checked, and only score
 * updates reach the wrapped collector.
 */
package org.melvorix.sportgame.impl.domain.scenarios

import gameupdates.ScreenMode
import kotlinx.coroutines.flow.FlowCollector

/**
 * Передает в [downstream] только значения типа [ScreenMode.ScoreUpdate].
 */
internal class ScoreUpdateCollector(
    private val downstream: FlowCollector<ScreenMode.ScoreUpdate>,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Values of any other type are dropped without error.
        if (value is ScreenMode.ScoreUpdate) {
            downstream.emit(value)
        }
    }
}
