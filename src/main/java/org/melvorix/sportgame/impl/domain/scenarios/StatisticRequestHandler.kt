package org.melvorix.sportgame.impl.domain.scenarios

import gamescreen.ScenarioRequest
import gamescreen.ScreenAction
import kotlinx.coroutines.channels.ProducerScope

/**
 * Передает запрос статистики в [SportGameScenario.handleStatisticRequest].
 */
internal class StatisticRequestHandler(
    private val scenario: SportGameScenario,
    private val channel: ProducerScope<ScreenAction>,
) {
    /**
     * Unlike the initial-load and refresh handlers, this one passes no coroutine scope to the
     * scenario.
     */
    suspend operator fun invoke(request: ScenarioRequest.StatisticRequest) {
        scenario.handleStatisticRequest(request, channel)
    }
}
