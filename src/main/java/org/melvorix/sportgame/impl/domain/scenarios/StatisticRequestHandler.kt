/*
 * Passes a statistic request to the scenario's transfer-result handling together with the channel
 * it was built with. Unlike the load and refresh handlers, it needs no coroutine scope.
 */
package org.melvorix.sportgame.impl.domain.scenarios

import gameupdates.ScreenAction
import kotlinx.coroutines.channels.ProducerScope
import scenario.ScenarioRequest

/**
 * Передает запрос статистики в [SportGameScenario.handleTransferResult].
 */
internal class StatisticRequestHandler(
    private val scenario: SportGameScenario,
    private val channel: ProducerScope<ScreenAction>,
) {
    suspend operator fun invoke(request: ScenarioRequest.StatisticRequest) {
        scenario.handleTransferResult(request, channel)
    }
}
