/*
 * Passes on only values that are ScreenMode.LiveUpdate, and every other value is silently dropped.
 */
package org.melvorix.sportgame.impl.domain.scenarios

import kotlinx.coroutines.flow.FlowCollector
import model.ScreenMode

internal class SportGameScenarioLiveUpdateCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is ScreenMode.LiveUpdate) collector.emit(value)
    }
}
