/*
 * Wraps an upstream flow, and each collect runs the upstream again and forwards only
 * statistic-display updates to the given collector.
 */
package org.melvorix.sportgame.impl.domain.scenarios

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SportGameScenarioShowStatisticUpdateFilter(
    private val flow: Flow<Any>,
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) =
        flow.collect(SportGameScenarioShowStatisticUpdateCollector(collector))
}
