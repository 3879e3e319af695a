/*
 * Routes a refresh request to the scenario's live-result handling, supplying the channel and scope
 * captured at construction so callers pass only the request.
 */
package org.melvorix.sportgame.impl.domain.scenarios

import gameupdates.ScreenAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import scenario.ScenarioRequest

/**
 * Передает запрос обновления в [SportGameScenario.handleLiveResult].
 */
internal class RefreshRequestHandler(
    private val scenario: SportGameScenario,
    private val channel: ProducerScope<ScreenAction>,
    private val scope: CoroutineScope,
) {
    suspend operator fun invoke(request: ScenarioRequest.RefreshRequest) {
        // invoke finishes only once handleLiveResult returns.
        scenario.handleLiveResult(request, channel, scope)
    }
}
