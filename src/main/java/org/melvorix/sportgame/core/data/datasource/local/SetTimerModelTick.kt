package org.melvorix.sportgame.core.data.datasource.local

import kotlinx.coroutines.flow.update
import model.GameTimerModel
import timing.GameTime

private suspend fun GameTimerLocalDataSource.setTimerModelTick(
    timerModel: GameTimerModel,
    waitingTime: Long
) {
    // A rising timer shows the tick as is, otherwise it is counted down from the initial time
    if (timerModel.isIncrementing) {
        timerState.update {
            // A null state stays null, so a tick before any timer is set changes nothing.
            it?.copy(
                timerValue = GameTime.Value.of(waitingTime)
            )
        }
    } else {
        timerState.update {
            // For example, initialTime 90 and waitingTime 30 give 60.
            it?.copy(
                timerValue = GameTime.Value.of(timerModel.initialTime - waitingTime)
            )
        }
    }
}
