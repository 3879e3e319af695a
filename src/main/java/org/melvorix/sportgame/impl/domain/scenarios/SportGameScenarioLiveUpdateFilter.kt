/*
 * Wraps an upstream flow so that each collection re-collects it and lets only live updates through
 * to the collector.
 */
package org.melvorix.sportgame.impl.domain.scenarios

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SportGameScenarioLiveUpdateFilter(
    private val flow: Flow<Any>,
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) =
        flow.collect(SportGameScenarioLiveUpdateCollector(collector))
}
