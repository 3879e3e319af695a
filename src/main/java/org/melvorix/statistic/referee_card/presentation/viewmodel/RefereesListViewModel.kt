/*
 * Keeps one tournament's referee list current for the screen and, on a click, navigates to that
 * referee's card menu. In init, it collects the use case's flow in viewModelScope. It maps each
 * list it receives to UI models, flags the final one, and emits the whole list into a shared flow
 * that replays the latest list. An exception ends collection and goes to the injected error
 * handler, while the last emitted list stays replayed.
 */
package org.melvorix.statistic.referee_card.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.melvorix.statistic.referee_card.domain.usecase.GetRefereesListFlowUseCase
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import pr1.toRefereeUiModel
import qr1.RefereeUiModel
import org.melvorix.ui_common.viewmodel.core.BaseViewModel
import rr1.RefereeCardMenuScreen

class RefereesListViewModel(
    private val getRefereesListFlowUseCase: GetRefereesListFlowUseCase,
    private val tournamentId: Long,
    private val sportId: Long,
    private val router: Router,
    errorHandler: ErrorHandler
) : BaseViewModel() {

    private val exceptionHandler: CoroutineExceptionHandler =
        RefereesListExceptionHandler(errorHandler)

    /**
     * Replay of one with DROP_OLDEST: each new list replaces the previous one without suspending
     * the collecting coroutine.
     */
    private val refereesList: MutableSharedFlow<List<RefereeUiModel>> =
        MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        viewModelScope.launch(exceptionHandler) {
            getRefereesListFlowUseCase(tournamentId).collect { referees ->
                refereesList.emit(
                    referees.mapIndexed { index, item ->
                        // Only the last item of the list is flagged
                        item.toRefereeUiModel().let {
                            // Example: with three referees, only index 2 gets isLast = true; an
                            // empty list is emitted as empty, since the lambda never runs.
                            if (index == referees.size - 1) {
                                it.copy(isLast = true)
                            } else {
                                it
                            }
                        }
                    }
                )
            }
        }
    }

    fun observeReferees(): SharedFlow<List<RefereeUiModel>> = refereesList.asSharedFlow()

    fun onRefereeClick(refereeId: String) {
        // Passes the list's sport and tournament along with the clicked referee's id.
        router.navigateTo(RefereeCardMenuScreen(refereeId, sportId, tournamentId))
    }

    fun onBackClick() {
        router.exit()
    }

    private class RefereesListExceptionHandler(private val errorHandler: ErrorHandler) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            errorHandler.handleError(exception)
        }
    }
}
