/*
 * Loads one referee's per-tournament statistics once, as soon as the view model is created, and
 * publishes the outcome as a state flow that starts at Initial and becomes Content or Error. The
 * load runs in viewModelScope under a custom exception handler. The use case response is mapped
 * into a table model with a title, one item per entry, nine column headers and one row of nine
 * string values per entry. Failures go through errorHandler, and back navigation goes to the
 * router.
 */
package org.melvorix.statistic.referee_tour.presentation

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import usecases.RefereeStatisticUseCase
import tourmodels.RefereeStatisticResponse
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewmodel.core.BaseViewModel
import resources.R
import teamuimodels.RefereeTeamUiHeader
import teamuimodels.RefereeTeamUiItem
import teamuimodels.RefereeTeamUiModel
import teamuimodels.RefereeTeamUiValue

class RefereeTourViewModel(
    private val getRefereeStatisticByTournamentsUseCase: RefereeStatisticUseCase,
    private val refereeId: String,
    private val errorHandler: ErrorHandler,
    private val router: Router
) : BaseViewModel() {

    /**
     * Only loadData and the exception handler write this, so it stays Initial until the first load
     * either succeeds or reaches the error callback.
     */
    private val state = MutableStateFlow<UiState>(UiState.Initial)
    /**
     * Observers get a read-only view, and a StateFlow replays its current value, so a screen that
     * subscribes after the load has finished still receives the result.
     */
    fun observeState(): StateFlow<UiState> = state.asStateFlow()

    init {
        // The load starts at construction, and no other path calls loadData again, so there is
        // exactly one attempt per view model instance.
        loadData()
    }

    private fun loadData() {
        // The handler goes into the launched coroutine's context, so an exception from the use
        // case or from the mapping reaches errorHandler instead of the default uncaught-exception
        // handling.
        viewModelScope.launch(LoadDataExceptionHandler()) {
            val response = getRefereeStatisticByTournamentsUseCase.invoke(refereeId)
            val model = mapToUiModel(response)
            // Content is set only after both the call and the mapping have completed, so a failure
            // at either step never publishes a partial model.
            state.value = UiState.Content(model)
        }
    }

    // One row of values per tournament, in the same order as the column headers.
    private fun mapToUiModel(response: RefereeStatisticResponse) =
        RefereeTeamUiModel(
            header = RefereeTeamUiHeader.Text(R.string.referee_tour_title),
            items = response.items.map { item ->
                RefereeTeamUiItem(
                    title = item.team.name,
                    value = ""
                )
            },
            headers = listOf(
                RefereeTeamUiHeader.Text(R.string.referee_tour_title_1),
                RefereeTeamUiHeader.Text(R.string.referee_tour_title_2),
                RefereeTeamUiHeader.Text(R.string.referee_tour_title_3),
                RefereeTeamUiHeader.Text(R.string.referee_tour_title_4),
                RefereeTeamUiHeader.Icon(imgResId = R.drawable.ic_penalty),
                RefereeTeamUiHeader.Text(R.string.referee_tour_title_5),
                RefereeTeamUiHeader.Icon(imgResId = R.drawable.ic_yellow_card),
                RefereeTeamUiHeader.Text(R.string.referee_tour_title_6),
                RefereeTeamUiHeader.Icon(imgResId = R.drawable.ic_red_card)
            ),
            rows = response.items.map { item ->
                listOf(
                    RefereeTeamUiValue(item.matches.toString()),
                    RefereeTeamUiValue(item.wins.toString()),
                    RefereeTeamUiValue(item.draws.toString()),
                    RefereeTeamUiValue(item.losses.toString()),
                    RefereeTeamUiValue(item.penalties.toString()),
                    RefereeTeamUiValue(item.goals.toString()),
                    RefereeTeamUiValue(item.yellowCards.toString()),
                    RefereeTeamUiValue(item.assists.toString()),
                    RefereeTeamUiValue(item.redCards.toString())
                )
            }
        )

    fun onBackPressed() {
        // Navigation is left entirely to the router, and the state is not touched.
        router.exit()
    }

    /**
     * Being inner gives the handler access to errorHandler and state. Registering under the
     * CoroutineExceptionHandler key is how the coroutine machinery finds it in the context.
     */
    private inner class LoadDataExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            // Error is set only when errorHandler invokes this lambda for the given throwable, so
            // that decision rests with ErrorHandler.
            errorHandler.handleError(throwable) {
                state.value = UiState.Error
            }
        }
    }

    /**
     * Content is the only state that carries data. Initial and Error are singletons, so each can
     * be matched by identity.
     */
    sealed interface UiState {
        object Initial : UiState
        class Content(val model: RefereeTeamUiModel) : UiState
        object Error : UiState
    }
}
