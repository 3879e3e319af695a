/*
 * Polls the line game's details every 30 seconds and emits each one as Loaded. A
 * line-game-finished server error or a bad data response emits Error and stops polling; any other
 * error is rethrown.
 */
package org.melvorix.sportgame.impl.domain.usecase.mainscenario

import com.melvorix.onexcore.data.errors.ErrorsCode
import java.time.Duration as DateConverter
import kotlinx.coroutines.flow.Flow
import repositories.SportGameRepository
import scenario.ScenarioRequest

class LineGameUseCase(private val sportGameRepository: SportGameRepository) {

    /**
     * The flow completes 30 seconds after Error is emitted, because the pause runs before polling
     * stops.
     */
    suspend operator fun invoke(gameId: Long, userId: Long, cutCoef: Boolean): Flow<ScenarioRequest.InitialLoadRequest> =
        launchScenarioStateRepeatableFlow(
            duration = DateConverter.ofSeconds(30),
            errorCode = ErrorsCode.LineGameFinished,
            onSuccessEmit = { gameDetailsModel -> ScenarioRequest.InitialLoadRequest.Loaded(gameDetailsModel) },
            onFailureEmit = { ScenarioRequest.InitialLoadRequest.Error },
            block = { sportGameRepository.getLineGameDetailsModel(gameId, userId, cutCoef) }
        )

    companion object
}
