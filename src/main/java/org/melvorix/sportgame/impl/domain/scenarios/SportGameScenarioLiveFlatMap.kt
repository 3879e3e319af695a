/*
 * Answers a live update by asking the scenario's live-game use case for this game and user, then
 * feeding its stream into the caller's collector.
 */
package org.melvorix.sportgame.impl.domain.scenarios

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import model.ScreenMode

internal class SportGameScenarioLiveFlatMap(
    private val scenario: SportGameScenario,
    private val userId: Long,
    private val cutCoef: Boolean,
) {

    suspend operator fun invoke(
        collector: FlowCollector<Any>,
        value: ScreenMode.LiveUpdate,
    ) {
        // emitAll returns only once that stream completes.
        scenario.liveGameUseCase(
            gameId = scenario.gameId,
            userId = userId,
            cutCoef = cutCoef,
        ).also { collector.emitAll(it) }
    }
}
