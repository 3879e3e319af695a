package org.melvorix.sportgame.impl.domain.usecase.mainscenario

import com.melvorix.onexcore.utils.DateFormatter.Time.DateConverter
import repositories.TransitionToLiveRepository
import scenario.ScenarioRequest

class TransferGameUseCase(
    private val transitionToLiveRepository: TransitionToLiveRepository
) {
    /**
     * Polls transfer info for gameId, mapping results to Transfer, timer data to Timer and idle
     * states to None. The reload delay matches LiveGameUseCase's tick period.
     */
    suspend operator fun invoke(
        gameId: Long,
        sportId: Long,
        subGameId: Long,
    ) = launchTransferFlow(
        refreshTimeout = subGameId,
        refreshDelay = DateConverter(8L),
        loading = { scenarioState, transfer ->
            ScenarioRequest.StatisticRequest.Transfer(
                gameId = scenarioState,
                sportId = sportId,
                isTransfer = transfer,
            )
        },
        onTick = { timerData ->
            ScenarioRequest.StatisticRequest.Timer(timerData)
        },
        onIdle = { ScenarioRequest.StatisticRequest.None },
        loader = { transitionToLiveRepository.getTransferGameInfo(gameId) },
    )

    companion object
}
