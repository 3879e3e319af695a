/*
 * A flow view over the upstream that, on each collect, re-collects it through a filter passing
 * only statistic-available updates.
 */
package org.melvorix.sportgame.impl.domain.scenarios

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SportGameScenarioStatisticAvailableUpdateFilter(
    private val flow: Flow<Any>,
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) =
        flow.collect(SportGameScenarioStatisticAvailableUpdateCollector(collector))
}
