/*
 * Forwards a value downstream only when it is a ScreenMode.ShowStatisticUpdate, and any other
 * value is dropped without error.
 */
package org.melvorix.sportgame.impl.domain.scenarios

import kotlinx.coroutines.flow.FlowCollector
import model.ScreenMode

internal class SportGameScenarioShowStatisticUpdateCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is ScreenMode.ShowStatisticUpdate) collector.emit(value)
    }
}
