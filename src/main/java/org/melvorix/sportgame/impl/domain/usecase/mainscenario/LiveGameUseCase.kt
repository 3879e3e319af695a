package org.melvorix.sportgame.impl.domain.usecase.mainscenario

import com.melvorix.onexcore.data.errors.ErrorsCode
import com.melvorix.onexcore.utils.DateFormatter.Time.DateConverter
import repositories.SportGameRepository
import scenario.ScenarioRequest

class LiveGameUseCase(
    private val sportGameRepository: SportGameRepository
) {
    /**
     * Polls game details with LiveGameFinished as the completion code. The cast widens Success so
     * the lambda's type also admits Idle, which every failed load returns.
     */
    suspend operator fun invoke(gameId: Long, userId: Long, cutCoef: Boolean) = launchScenarioStateRepeatableFlow(
        refreshDelay = DateConverter(TICK_PERIOD),
        completionResultCode = ErrorsCode.LiveGameFinished,
        onSuccess = { gameDetails ->
            ScenarioRequest.RefreshRequest.Success(gameDetails) as ScenarioRequest.RefreshRequest
        },
        onError = { ScenarioRequest.RefreshRequest.Idle },
        loader = {
            sportGameRepository.getGameDetails(
                gameId,
                userId,
                cutCoef
            )
        }
    )

    companion object {
        // Passed through DateConverter as the delay between reloads.
        private const val TICK_PERIOD = 8L
    }
}
