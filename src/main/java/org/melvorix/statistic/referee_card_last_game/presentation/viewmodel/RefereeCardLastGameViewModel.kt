/*
 * Exposes the referee's last-game items as a state flow that moves between Loading, Content and
 * Error. Construction starts watching the connection, and each time it reports connected, the list
 * for the fixed referee id is fetched again, mapped item by item and published. A disconnect or an
 * empty list shows the error animation config instead. Fetch failures go to the error handler and
 * also switch to the error state.
 */
package org.melvorix.statistic.referee_card_last_game.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import org.melvorix.ui_common.viewmodel.core.BaseViewModel
import connection.ConnectionObserver
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import org.melvorix.statistic.referee_card_last_game.domain.usecase.GetRefereeCardLastGameUseCase
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet
import refereecardmapper.RefereeLastGameMapper
import refereecardmodel.RefereeLastGameItem
import resources.R

class RefereeCardLastGameViewModel(
    private val errorHandler: ErrorHandler,
    private val connectionObserver: ConnectionObserver,
    private val getRefereeCardLastGameUseCase: GetRefereeCardLastGameUseCase,
    private val lottieConfigurator: LottieConfigurator,
    private val refereeId: String
) : BaseViewModel() {
    /**
     * Any exception thrown inside the load coroutine lands here, so a failed request is both
     * reported and shown as the error screen instead of leaving the state at Loading.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        errorHandler.handleError(throwable)
        setErrorState()
    }

    private val state = MutableStateFlow<ViewState>(ViewState.Loading)

    fun getState(): StateFlow<ViewState> = state.asStateFlow()

    init {
        observeConnection()
    }

    /**
     * Failures of the connection stream itself are only reported, not shown; after catch the
     * stream completes, so later connection changes no longer trigger loads.
     */
    private fun observeConnection() {
        connectionObserver
            .connectionStateObservable()
            .asFlow()
            .onEach { connected ->
                when (connected) {
                    true -> loadRefereeCardLastGame()
                    false -> setErrorState()
                }
            }
            .catch { throwable -> errorHandler.handleError(throwable) }
            .launchIn(viewModelScope)
    }

    private fun loadRefereeCardLastGame() {
        // Resetting to Loading before each reload means a reconnect after an error shows progress
        // again.
        state.value = ViewState.Loading
        viewModelScope.launch(exceptionHandler) {
            val response = getRefereeCardLastGameUseCase(refereeId).map { RefereeLastGameMapper.map(it) }
            updateContent(response)
        }
    }

    private fun updateContent(list: List<RefereeLastGameItem>) {
        // An empty result counts as a failure, so zero items show the error state rather than an
        // empty list.
        when (list.isNotEmpty()) {
            true -> state.value = ViewState.Content(list)
            false -> setErrorState()
        }
    }

    private fun setErrorState() {
        val config = lottieConfigurator.getConfig(LottieSet.ERROR, R.string.data_retrieval_error)
        state.value = ViewState.Error(config)
    }

    companion object {
        sealed class ViewState {
            object Loading : ViewState()

            class Content(
                val adapterList: List<RefereeLastGameItem>
            ) : ViewState()

            class Error(
                val lottieConfig: EmptyViewModel
            ) : ViewState()
        }
    }
}
