/*
 * Answers a statistic-display update by fetching the statistic stream and emitting all of it into
 * the caller's collector.
 */
package org.melvorix.sportgame.impl.domain.scenarios

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import model.ScreenMode

internal class SportGameScenarioStatisticFlatMap(
    private val scenario: SportGameScenario,
) {

    suspend operator fun invoke(
        collector: FlowCollector<Any>,
        value: ScreenMode.ShowStatisticUpdate,
    ) {
        // The game id comes from the update itself, not from the scenario.
        scenario.statisticRepository.getStatistic(value.gameId)
            .also { collector.emitAll(it) }
    }
}
