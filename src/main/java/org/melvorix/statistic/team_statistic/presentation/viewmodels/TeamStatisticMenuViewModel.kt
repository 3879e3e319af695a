/*
 * Loads the team statistic menu for one game and exposes it as a StateFlow of UiState. Loading
 * starts in init and runs again on each onReload, after the base class has handled the reload. The
 * use case result for gameId is mapped to UI items. An empty list becomes Empty and any other list
 * becomes Content. Each load runs through launchSafe with errorHandler.handleError as its error
 * callback.
 */
package org.melvorix.statistic.team_statistic.presentation.viewmodels

import androidx.lifecycle.viewModelScope
import theming.ThemeProvider
import connection.ConnectionObserver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.melvorix.statistic.core.presentation.base.delegates.TwoTeamHeaderDelegate
import org.melvorix.statistic.core.presentation.base.viewmodel.BaseTwoTeamStatisticViewModel
import org.melvorix.statistic.team_statistic.domain.models.TeamStatisticMenuType
import org.melvorix.statistic.team_statistic.presentation.models.TeamStatisticMenuUiItem
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.utils.launchSafe
import menumappers.TeamStatisticUiMapper
import menuusecases.TeamStatisticMenuUseCase

class TeamStatisticMenuViewModel(
    private val getTeamStatisticMenuUseCase: TeamStatisticMenuUseCase,
    private val teamStatisticUIMapper: TeamStatisticUiMapper,
    private val gameId: Long,
    private val errorHandler: ErrorHandler,
    twoTeamHeaderDelegate: TwoTeamHeaderDelegate,
    connectionObserver: ConnectionObserver,
    sportId: Long,
    themeProvider: ThemeProvider
) : BaseTwoTeamStatisticViewModel(
    twoTeamHeaderDelegate,
    connectionObserver,
    sportId,
    themeProvider,
    errorHandler
) {

    /**
     * The screen states a collector can see; the flow starts at Loading.
     */
    sealed class UiState {
        object Loading : UiState()
        object Empty : UiState()
        object Error : UiState()
        class Content(val teamStatisticMenuList: List<TeamStatisticMenuUiItem>) : UiState()
    }

    /**
     * Stays Loading until the first load completes and assigns Empty or Content.
     */
    private val _state = MutableStateFlow<UiState>(UiState.Loading)

    init {
        loadData()
    }

    /**
     * The base reload logic runs first, then the menu is fetched again.
     */
    override fun onReload() {
        super.onReload()
        loadData()
    }

    /**
     * Read-only view, so collectors cannot change the state.
     */
    fun observeState(): StateFlow<UiState> = _state.asStateFlow()

    /**
     * Each call starts a new coroutine in viewModelScope, so overlapping calls both write _state
     * and the one that finishes last decides it.
     */
    fun loadData() {
        launchSafe(viewModelScope, onError = errorHandler::handleError) {
            val menu = getTeamStatisticMenuUseCase(gameId)

            val items = teamStatisticUIMapper.map(menu)

            // For example, a mapped list of three items gives Content with those items, and zero
            // items gives Empty.
            _state.value = when {
                items.isEmpty() -> UiState.Empty
                else -> UiState.Content(items)
            }
        }
    }

    // Every menu type is accepted here without further action.
    fun checkMenuType(type: TeamStatisticMenuType) {
        when (type) {
            TeamStatisticMenuType.TEAM_MEMBERS -> {
            }
            TeamStatisticMenuType.HOME_STADIUM -> {
            }
            TeamStatisticMenuType.PLAYERS_TRANSFERS -> {
            }
            TeamStatisticMenuType.PAST_GAMES -> {
            }
            TeamStatisticMenuType.FUTURE_GAMES -> {
            }
            TeamStatisticMenuType.RATING -> {
            }
            TeamStatisticMenuType.RATING_HISTORY -> {
            }
            TeamStatisticMenuType.BEST_PLAYERS -> {
            }
            TeamStatisticMenuType.UNKNOWN -> {
            }
        }
    }
}
