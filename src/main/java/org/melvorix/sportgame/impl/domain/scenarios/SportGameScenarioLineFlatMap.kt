/*
 * Answers a score update by asking the scenario's line-game use case for this game and user, then
 * pushing its whole stream into the caller's collector.
 */
package org.melvorix.sportgame.impl.domain.scenarios

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import model.ScreenMode

internal class SportGameScenarioLineFlatMap(
    private val scenario: SportGameScenario,
    private val userId: Long,
    private val cutCoef: Boolean,
) {

    suspend operator fun invoke(
        collector: FlowCollector<Any>,
        value: ScreenMode.ScoreUpdate,
    ) {
        // emitAll suspends until that stream completes.
        scenario.lineGameUseCase(
            gameId = scenario.gameId,
            userId = userId,
            cutCoef = cutCoef,
        ).also { collector.emitAll(it) }
    }
}
