/*
 * Loads a referee's statistics, grouped by team, for one referee id and exposes them as screen
 * state. The load starts as soon as the view model is built. The use case result is mapped into a
 * table model, with a fixed header row and one value row per matched item, and published as
 * Content. A failure in the load coroutine goes to a nested exception handler. That handler passes
 * it to the shared error handler, whose callback sets ErrorState. The state starts as Loading, and
 * back navigation is passed to the router.
 */
package org.melvorix.statistic.referee_team.presentation

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import resources.R as glueStatisticR
import teammodels.RefereeTeamStatisticResponse
import teamuimodels.RefereeTeamUiHeader
import teamuimodels.RefereeTeamUiItem
import teamuimodels.RefereeTeamUiModel
import teamuimodels.RefereeTeamUiValue
import teamusecases.GetRefereeStatisticByTeamsUseCase
import org.melvorix.ui_common.viewmodel.core.BaseViewModel

internal class RefereeTeamViewModel(
    private val getRefereeStatisticByTeamsUseCase: GetRefereeStatisticByTeamsUseCase,
    private val refereeId: String,
    private val errorHandler: ErrorHandler,
    private val router: Router,
) : BaseViewModel() {

    /**
     * The mutable flow stays private and viewState hands out a read-only view, so only this class
     * can change the state.
     */
    private val state = MutableStateFlow<ViewState>(ViewState.Loading)
    val viewState: StateFlow<ViewState>
        get() = state.asStateFlow()

    init {
        // loadData is called only from init, so a failed load stays in ErrorState for the life of
        // this view model.
        loadData()
    }

    private fun loadData() {
        // The handler in the launch context catches exceptions from both the use case and the
        // mapping.
        viewModelScope.launch(LoadErrorHandler(this)) {
            val result = getRefereeStatisticByTeamsUseCase(refereeId)

            state.value = ViewState.Content(model = result.mapToUiModel())
        }
    }

    fun onBackPressed() {
        router.exit()
    }

    private fun RefereeTeamStatisticResponse.mapToUiModel(): RefereeTeamUiModel {
        val items: List<RefereeTeamUiItem> = items.map {
            RefereeTeamUiItem(title = it.title, value = it.value)
        }

        // There are 13 columns, and each row below lists its 13 values in the same order. The
        // header at index i labels value i: for example, the penalty icon at index 8 sits over
        // statistic.penalties and the red card icon at index 12 over redCards.
        val headers = listOf(
            RefereeTeamUiHeader.Text(glueStatisticR.string.referee_team_title_1),
            RefereeTeamUiHeader.Text(glueStatisticR.string.referee_team_title_2),
            RefereeTeamUiHeader.Text(glueStatisticR.string.referee_team_title_3),
            RefereeTeamUiHeader.Text(glueStatisticR.string.referee_team_title_4),
            RefereeTeamUiHeader.Text(glueStatisticR.string.referee_team_title_5),
            RefereeTeamUiHeader.Text(glueStatisticR.string.referee_team_title_6),
            RefereeTeamUiHeader.Text(glueStatisticR.string.referee_team_title_7),
            RefereeTeamUiHeader.Text(glueStatisticR.string.referee_team_title_8),
            RefereeTeamUiHeader.Icon(glueStatisticR.drawable.ic_penalty),
            RefereeTeamUiHeader.Text(glueStatisticR.string.referee_team_title_9),
            RefereeTeamUiHeader.Icon(glueStatisticR.drawable.ic_yellow_card),
            RefereeTeamUiHeader.Text(glueStatisticR.string.referee_team_title_10),
            RefereeTeamUiHeader.Icon(glueStatisticR.drawable.ic_red_card),
        )

        // Rows follow the order of the items; an item without statistics gets no row.
        val rows = mutableListOf<List<RefereeTeamUiValue>>()
        // associateBy keeps the last statistic for a repeated playerId, so duplicates give one
        // row. For items A and B with statistics only for B, items stays [A, B] while rows is [B's
        // row].
        val groupedStatistics = statistics.associateBy { it.playerId }
        // this.items is the response's list, not the local mapped list of the same name above.
        this.items.forEach { item ->
            groupedStatistics[item.id]?.let { statistic ->
                val row = listOf(
                    RefereeTeamUiValue(value = statistic.matches.toString()),
                    RefereeTeamUiValue(value = statistic.minutes.toString()),
                    RefereeTeamUiValue(value = statistic.goals.toString()),
                    RefereeTeamUiValue(value = statistic.assists.toString()),
                    RefereeTeamUiValue(value = statistic.shots.toString()),
                    RefereeTeamUiValue(value = statistic.passes.toString()),
                    RefereeTeamUiValue(value = statistic.tackles.toString()),
                    RefereeTeamUiValue(value = statistic.fouls.toString()),
                    RefereeTeamUiValue(value = statistic.penalties.toString()),
                    RefereeTeamUiValue(value = statistic.offsides.toString()),
                    RefereeTeamUiValue(value = statistic.yellowCards.toString()),
                    RefereeTeamUiValue(value = statistic.saves.toString()),
                    RefereeTeamUiValue(value = statistic.redCards.toString()),
                )
                rows.add(row)
            }
        }

        return RefereeTeamUiModel(
            header = RefereeTeamUiHeader.Text(glueStatisticR.string.referee_team_title),
            items = items,
            headers = headers,
            rows = rows
        )
    }

    /**
     * The handler keeps a reference to the view model so it can reach its private state and
     * errorHandler. Its key is CoroutineExceptionHandler, which is how coroutines find it in the
     * context.
     */
    private class LoadErrorHandler(
        private val model: RefereeTeamViewModel
    ) : AbstractCoroutineContextElement(
        key = CoroutineExceptionHandler
    ), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model.errorHandler.handleError(exception) {
                model.state.value = ViewState.ErrorState
            }
        }
    }

    /**
     * Only Content carries data, the mapped table model.
     */
    sealed interface ViewState {
        object Loading : ViewState
        object ErrorState : ViewState
        class Content(val model: RefereeTeamUiModel) : ViewState
    }
}
