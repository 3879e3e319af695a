package org.melvorix.sportgame.impl.presentation.screen

import org.melvorix.sportgame.impl.domain.models.scenarios.ResultDataType

/** Passes each result data type of the game flow to the view model's handler. */
internal class StartSportGameJobAction(private val receiver: GameScreenViewModel) : suspend (ResultDataType) -> Unit {

    /**
     * Suspends until the view model finishes handling this result type.
     */
    override suspend fun invoke(resultDataType: ResultDataType): Unit = receiver.handleResultDataType(resultDataType)
}
