/*
 * Turns a card into a stream of copies with a recalculated timer, built by the project's flow
 * helper with a one-second period. Cards with the timer disabled get an empty flow, so collectors
 * complete at once.
 */
package org.melvorix.sportgame.impl.domain.usecase.mainscenario

import com.melvorix.onexcore.utils.flows.flow
import java.time.Duration as DateConverter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.melvorix.sportgame.impl.domain.models.cards.CardModel
import java.util.concurrent.TimeUnit

class TimerUseCase {
    operator fun invoke(model: CardModel): Flow<CardModel> {
        return if (model.timerEnabled) {
            // Captured by the lambda below, so the count is shared by every run of that lambda for
            // this one invoke call.
            var seconds = 0L
            flow(
                1L,
                TimeUnit.SECONDS,
            ) {
                // Post-increment makes the first tick use 0, then 1, 2, and so on.
                val tick = seconds++
                // Counts up from zero, or down from the start time
                if (model.timeForward) {
                    model.copy(timer = DateConverter.ofSeconds(tick))
                } else {
                    // With startTime 90, the first three ticks give timers of 90, 89 and 88
                    // seconds.
                    model.copy(timer = DateConverter.ofSeconds(model.startTime - tick))
                }
            }
        } else {
            flowOf()
        }
    }

    companion object
}
