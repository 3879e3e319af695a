/*
 * Drives the leaderboard screen by turning connection changes into loads, and loads into a single
 * UI state. At construction it subscribes to the connection observer. Every emission bumps a
 * generation counter; a connected emission starts a use-case load for the params' gameId and
 * champId, and a disconnected one shows the error state. Each load remembers its generation and
 * drops its outcome if the counter has moved on, so only the newest load sets Content, Empty or
 * Error. The screen reads that state through state.
 */
package org.melvorix.cyber.section.impl.presentation.leaderboard

import androidx.lifecycle.viewModelScope
import connection.ConnectionObserver
import coroutines.CoroutinesLib
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.plus
import model.LeaderBoardModel
import navigation.CyberGamesNavigator
import org.melvorix.cyber.section.api.presentation.LeaderBoardScreenParams
import org.melvorix.cyber.section.impl.domain.usecase.GetLeaderBoardUseCase
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.utils.launchSafe
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet
import resources.Strings
import org.melvorix.ui_common.viewmodel.core.BaseViewModel

class LeaderBoardViewModel(
    private val params: LeaderBoardScreenParams,
    private val connectionObserver: ConnectionObserver,
    private val dispatchers: CoroutineDispatchers,
    private val errorHandler: ErrorHandler,
    private val lottieConfigurator: LottieConfigurator,
    private val coroutinesLib: CoroutinesLib,
    private val cyberGamesNavigator: CyberGamesNavigator,
    private val getLeaderBoardUseCase: GetLeaderBoardUseCase,
) : BaseViewModel() {

    private var connectionJob: Job? = null
    /**
     * Starts as Loading and stays there until the first load ends or the connection is reported as
     * lost.
     */
    private val uiState = MutableStateFlow<LeaderBoardUiState>(LeaderBoardUiState.Loading)
    private var isConnected = true
    @Volatile
    private var loadGeneration = 0

    val state: Flow<LeaderBoardUiState>
        get() = uiState

    init {
        observeConnection()
    }

    private fun getCyberGamesLeaderBoard() {
        // A failure of the latest load in the use case or in mapping shows the error state; every
        // failure is also passed to errorHandler.
        val generation = loadGeneration
        launchSafe(
            scope = viewModelScope + Dispatchers.IO,
            onError = { throwable ->
                if (generation == loadGeneration) showErrorState()
                errorHandler.handleError(throwable)
            }
        ) {
            val activeDisciplineItems =
                getLeaderBoardUseCase(
                    gameId = params.gameId,
                    champId = params.champId,
                )
            if (generation == loadGeneration) handleLeaderBoard(activeDisciplineItems)
        }
    }

    fun onBackPressed() {
        cyberGamesNavigator.back()
    }

    private fun observeConnection() {
        // Returns early while a subscription is active, so a repeated call does not add a second
        // collector.
        if (connectionJob?.isActive == true) return

        connectionJob = connectionObserver
            .connectionStateObservable().asFlow()
            .onEach { connected ->
                isConnected = connected
                // Incremented before branching, so any load still in flight is invalidated,
                // whether a new load follows or the error state is shown.
                loadGeneration++
                if (connected) {
                    getCyberGamesLeaderBoard()
                } else {
                    showErrorState()
                }
            }.launchIn(viewModelScope + dispatchers.io())
    }

    private fun showEmptyState() {
        val lottie =
            lottieConfigurator.getConfig(LottieSet.SEARCH, Strings.nothing_found)
        uiState.update { LeaderBoardUiState.Empty(lottie) }
    }

    private fun showErrorState() {
        val lottie =
            lottieConfigurator.getConfig(LottieSet.ERROR, Strings.data_retrieval_error)
        uiState.update { LeaderBoardUiState.Error(lottie) }
    }

    private fun showContent(items: List<Any>) {
        uiState.update { LeaderBoardUiState.Content(items) }
    }

    private fun handleLeaderBoard(leaderBoardModel: LeaderBoardModel) {
        val leaderBoardItems = leaderBoardModel.toLeaderBoardItems()

        // A model that maps to no items shows the empty state rather than an empty list.
        when {
            leaderBoardItems.isEmpty() -> showEmptyState()
            else -> showContent(leaderBoardItems)
        }
    }
}
