/*
 * Polls the live game details of one game and user on a fixed tick through the shared
 * repeating-flow helper. Each fetched GameDetails is emitted as a RefreshRequest.Success, a
 * failure as RefreshRequest.Idle, and LiveGameFinished is handed to the helper as its error code.
 */
package org.melvorix.sportgame.impl.domain.usecase.mainscenario

import com.melvorix.onexcore.data.errors.ErrorsCode
import java.time.Duration as DateConverter
import model.GameDetails
import repositories.SportGameRepository
import scenario.ScenarioRequest

class LiveGameUseCase(
    private val sportGameRepository: SportGameRepository
) {
    /**
     * The cast widens Success to RefreshRequest so the success and failure lambdas produce one
     * common type.
     */
    suspend operator fun invoke(gameId: Long, userId: Long, cutCoef: Boolean) = launchScenarioStateRepeatableFlow(
        duration = DateConverter.ofSeconds(TICK_PERIOD),
        errorCode = ErrorsCode.LiveGameFinished,
        onSuccessEmit = { gameDetails: GameDetails ->
            ScenarioRequest.RefreshRequest.Success(gameDetails) as ScenarioRequest.RefreshRequest
        },
        onFailureEmit = { ScenarioRequest.RefreshRequest.Idle },
        block = {
            sportGameRepository.getLiveGameDetailsModel(
                gameId,
                userId,
                cutCoef
            )
        }
    )

    companion object {
        // Seconds given to Duration.ofSeconds, so the helper receives an eight-second duration.
        private const val TICK_PERIOD = 8L
    }
}
