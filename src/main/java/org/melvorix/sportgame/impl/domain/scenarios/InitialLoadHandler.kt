/*
 * Forwards an initial-load request to the scenario's initial-load handling. It passes along the
 * channel and coroutine scope fixed at construction, so callers supply only the request.
 */
package org.melvorix.sportgame.impl.domain.scenarios

import gamescreen.ScenarioRequest
import gamescreen.ScreenAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope

/**
 * Передает запрос первичной загрузки в [SportGameScenario.handleInitialLoad].
 */
internal class InitialLoadHandler(
    private val scenario: SportGameScenario,
    private val channel: ProducerScope<ScreenAction>,
    private val scope: CoroutineScope,
) {
    suspend operator fun invoke(request: ScenarioRequest.InitialLoadRequest) {
        // invoke returns only after handleInitialLoad returns.
        scenario.handleInitialLoad(request, channel, scope)
    }
}
