package org.melvorix.sportgame.impl.domain.scenarios

import gamescreen.ScenarioRequest
import gamescreen.ScreenAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope

/**
 * Передает запрос обновления в [SportGameScenario.handleRefreshRequest].
 */
internal class RefreshRequestHandler(
    private val scenario: SportGameScenario,
    private val channel: ProducerScope<ScreenAction>,
    private val scope: CoroutineScope,
) {
    /**
     * The same channel and scope go with every call, so repeated refreshes all send actions into
     * one channel.
     */
    suspend operator fun invoke(request: ScenarioRequest.RefreshRequest) {
        scenario.handleRefreshRequest(request, channel, scope)
    }
}
