package feedviewmodels

import androidx.lifecycle.viewModelScope
import connection.ConnectionObserver
import feedresources.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import org.melvorix.domain.betting.feed.linelive.models.TimeFilter
import org.melvorix.domain.betting.feed.linelive.usecases.newest.SetStreamFilterStateUseCase
import org.melvorix.domain.betting.feed.linelive.usecases.newest.SetTimeFilterStateUseCase
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.utils.flows.OneExecuteActionFlow
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet
import org.melvorix.ui_common.viewmodel.core.BaseViewModel

/**
 * A list of the newer feed that loads from the server: it shows an empty or error state, and
 * loads again when the connection comes back while it has nothing to show.
 */
abstract class BaseSportsViewModel(
    private val setStreamFilterStateUseCase: SetStreamFilterStateUseCase,
    private val setTimeFilterStateUseCase: SetTimeFilterStateUseCase,
    private val lottieConfigurator: LottieConfigurator,
    connectionObserver: ConnectionObserver,
    private val errorHandler: ErrorHandler,
) : BaseViewModel() {

    sealed interface ViewEvent {
        /** An action of the list itself, for its screen to carry out. */
        interface Action

        data class ShowSelectionLimit(val limit: Int) : ViewEvent
        data class SportActionEvent(val action: Action) : ViewEvent
    }

    sealed interface ItemsState {
        object Content : ItemsState
        data class Empty(val lottieConfig: EmptyViewModel) : ItemsState
    }

    private val itemsState = MutableStateFlow<ItemsState>(ItemsState.Content)
    private val loadingState = MutableStateFlow(true)
    private val actions = OneExecuteActionFlow<ViewEvent>()

    init {
        connectionObserver.connectionStateObservable().distinctUntilChanged().skip(1).asFlow()
            .onEach { connected -> if (connected && !hasItems()) loadData() }
            .launchIn(viewModelScope)
    }

    abstract fun clearItems()

    abstract fun hasItems(): Boolean

    abstract fun loadData()

    fun itemsState() = itemsState

    fun loadingState() = loadingState

    fun actions() = actions

    fun setStreamFilterState(enabled: Boolean) = setStreamFilterStateUseCase(enabled)

    fun setTimeFilterState(filter: TimeFilter) = setTimeFilterStateUseCase(filter)

    /** What was shown before stays no longer: the list says it could not load. */
    protected fun onDataLoadingError(throwable: Throwable) {
        loadingState.value = false
        clearItems()
        itemsState.value = ItemsState.Empty(lottieConfigurator.getConfig(LottieSet.ERROR, R.string.data_retrieval_error))
        errorHandler.handleError(throwable)
    }
}
