/*
 * Lets only ScreenMode.StatisticAvailableUpdate values through to the wrapped collector, and all
 * other values are skipped, so nothing is emitted for them.
 */
package org.melvorix.sportgame.impl.domain.scenarios

import kotlinx.coroutines.flow.FlowCollector
import model.ScreenMode

internal class SportGameScenarioStatisticAvailableUpdateCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is ScreenMode.StatisticAvailableUpdate) collector.emit(value)
    }
}
