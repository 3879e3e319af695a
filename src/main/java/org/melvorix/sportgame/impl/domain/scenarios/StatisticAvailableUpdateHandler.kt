/*
 * Reacts to a statistic-availability update by asking the scenario's use case whether statistics
 * exist for the scenario's game id. It then sends one screen action that matches the answer.
 */
package org.melvorix.sportgame.impl.domain.scenarios

import com.melvorix.onexcore.utils.DateFormatter.Converters.DateConverter
import gamescreen.ScenarioRequest.StatisticAvailability
import gamescreen.ScreenAction
import gamescreen.ScreenMode
import kotlinx.coroutines.channels.ProducerScope

/**
 * При обновлении доступности статистики проверяет ее для текущей игры:
 * если статистика доступна, отправляет обновление прогресса, если недоступна, скрывает статистику.
 */
internal class StatisticAvailableUpdateHandler(
    private val scenario: SportGameScenario,
    private val channel: ProducerScope<ScreenAction>,
) {
    suspend operator fun invoke(update: ScreenMode.StatisticAvailableUpdate) {
        // Availability is looked up for the game id the scenario holds at the moment of the call.
        val isStatisticAvailable = scenario.statisticAvailableUseCase(scenario.gameId)
        // Exactly one action goes to the channel per invocation: a progress update when available,
        // StatisticHidden when not.
        when (isStatisticAvailable) {
            StatisticAvailability.Available ->
                channel.send(ScreenAction.ProgressUpdate(false, DateConverter(0L)))

            StatisticAvailability.Unavailable ->
                channel.send(ScreenAction.StatisticHidden)
        }
    }
}
