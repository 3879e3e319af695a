package org.melvorix.sportgame.core.domain.usecases

import timer.TimerModel
import gametime.GameTime

// Count-up timers show the elapsed time; countdown timers show what is left of the duration.
internal fun TimerModel.tickTimerModel(elapsed: Long): TimerModel {
    // Count-up timers ignore duration; only the elapsed value is shown.
    return if (isCountUp) {
        copy(currentTime = GameTime.Elapsed.from(elapsed))
    } else {
        // Duration 90 and elapsed 30 give 60; the difference is passed on unclamped, even when
        // elapsed exceeds duration.
        copy(currentTime = GameTime.Elapsed.from(duration - elapsed))
    }
}
