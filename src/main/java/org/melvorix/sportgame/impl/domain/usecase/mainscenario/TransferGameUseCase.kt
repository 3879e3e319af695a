package org.melvorix.sportgame.impl.domain.usecase.mainscenario

import java.time.Duration as DateConverter
import repositories.TransitionToLiveRepository
import scenario.ScenarioRequest

class TransferGameUseCase(
    private val transitionToLiveRepository: TransitionToLiveRepository
) {
    /**
     * Waits up to three minutes for a line game's live game, asking at LiveGameUseCase's tick
     * period: Timer each second, Transfer once found, Hidden when none came in time.
     */
    suspend operator fun invoke(gameId: Long) = launchTransferFlow(
        durationTransfer = DateConverter.ofSeconds(180L),
        durationTransferDelay = DateConverter.ofSeconds(8L),
        onSuccessEmit = { _, isActive ->
            ScenarioRequest.StatisticRequest.Transfer(gameId = gameId, isLive = isActive) as ScenarioRequest.StatisticRequest
        },
        onContinueTransferEmit = { timerData -> ScenarioRequest.StatisticRequest.Timer(timerData) },
        onFailureEmit = { ScenarioRequest.StatisticRequest.Hidden },
        transferFound = { transitionToLiveRepository.getTransferGameInfo(gameId) },
    )

    companion object
}
