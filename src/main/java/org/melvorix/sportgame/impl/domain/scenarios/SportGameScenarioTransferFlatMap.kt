/*
 * Answers a timer update by asking the transfer use case for the scenario's game and sub-game,
 * then emitting its stream into the collector.
 */
package org.melvorix.sportgame.impl.domain.scenarios

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import model.ScreenMode

internal class SportGameScenarioTransferFlatMap(
    private val scenario: SportGameScenario,
) {

    suspend operator fun invoke(
        collector: FlowCollector<Any>,
        value: ScreenMode.TimerUpdate,
    ) {
        // The timer value from the update is passed as the bottom sheet label.
        scenario.transferGameUseCase(
            gameId = scenario.gameId,
            subGameId = scenario.subGameId,
            bottomSheetLabel = value.timerValue,
        ).also { collector.emitAll(it) }
    }
}
