/*
 * On a game flow failure, loading is switched off first, then the stack trace is printed and the
 * error handled.
 */
package org.melvorix.sportgame.impl.presentation.screen

import kotlinx.coroutines.flow.FlowCollector
import org.melvorix.sportgame.impl.domain.models.scenarios.ResultDataType

internal suspend fun FlowCollector<ResultDataType>.startSportGameJobError(
    viewModel: GameScreenViewModel,
    throwable: Throwable
) {
    viewModel.setLoading(false)
    throwable.printStackTrace()
    viewModel.errorHandler.handleError(throwable)
}
