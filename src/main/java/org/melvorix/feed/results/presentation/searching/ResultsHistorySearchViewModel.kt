/*
 * Runs a search over results history and publishes screen state to the UI through StateFlows. The
 * debounced query from ResultsSearchInteractor drives search(), whose result or failure sets
 * viewState and the loading flag. Found games arrive on a separate stream into games.
 * Popular-search hints, fetched for the profile's country, fill chips. On reconnect the query is
 * rerun after an error, and hints are reloaded when chips is empty. Each Rx chain except the one
 * in search() is tied to the view model's lifetime with disposeOnCleared; search() stores its
 * subscription in the delegated dataLoadingDisposable instead.
 */
package org.melvorix.feed.results.presentation.searching

import androidx.lifecycle.viewModelScope
import com.melvorix.onexcore.data.errors.UserAuthException
import com.melvorix.onexuser.domain.entity.ProfileInfo
import com.melvorix.onexuser.domain.profile.ProfileInteractor
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import org.melvorix.analytics.domain.scope.MainAnalytics
import org.melvorix.domain.betting.result.models.GameItem
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet
import org.melvorix.ui_common.viewcomponents.views.MultiLineChipsListView.ChipItem
import interactors.ResultsSearchInteractor
import popularsearch.PopularSearchInteractor
import org.melvorix.ui_common.utils.NetworkConnectionUtil
import connection.ConnectionObserver
import rxutils.RelatedUpdaterDelegate
import rxutils.applyDefaults
import rxutils.retry
import org.melvorix.ui_common.viewmodel.core.BaseViewModel
import searchmodels.SearchResult
import hints.HintItem
import navigation.navigate
import resources.Strings

class ResultsHistorySearchViewModel(
  private val dataInteractor: ResultsSearchInteractor,
  private val popularSearchInteractor: PopularSearchInteractor,
  private val profileInteractor: ProfileInteractor,
  private val appScreensProvider: AppScreensProvider,
  private val networkConnectionUtil: NetworkConnectionUtil,
  private val mainAnalytics: MainAnalytics,
  private val router: Router,
  private val errorHandler: ErrorHandler,
  private val lottieConfigurator: LottieConfigurator,
  connectionObserver: ConnectionObserver,
  ) : BaseViewModel() {

    /**
     * A getter rather than a stored value, so it can read viewState even though that property is
     * declared on the next line.
     */
    val viewStateFlow: StateFlow<ViewState> get() = viewState.asStateFlow()
    private val viewState = MutableStateFlow<ViewState>(ViewState.Loading)

    val chipsFlow: Flow<List<ChipItem>> get() = chips
    private val chips = MutableStateFlow(listOf<ChipItem>())
    private val games = MutableStateFlow(listOf<GameItem>())

    val gamesFlow: Flow<List<GameItem>> get() = games
    val loadingFlow: Flow<Boolean> get() = loading
    private val loading = MutableStateFlow(true)

    private val dataLoadingDelegate = RelatedUpdaterDelegate(destroyDisposable())
    /**
     * Every subscription made by search() is assigned here, through dataLoadingDelegate, instead
     * of through disposeOnCleared.
     */
    private var dataLoadingDisposable by dataLoadingDelegate

    /**
     * Starts three streams in this order: hints, found games, then the debounced query. The
     * connection listener only acts on a true (connected) value. It reruns the query only while
     * the screen shows Error, and reloads hints only while no chips have arrived.
     */
    init {
        loadHints()
        observeFoundGames()
        subscribeFilteredQuery()
        connectionObserver.connectionStateObservable().asFlow().onEach {
            if (it) {
                if (viewState.value is ViewState.Error) observeQuery()
                if (chips.value.isEmpty()) loadHints()
            }
        }.catch {
            errorHandler.handleError(it)
        }.launchIn(viewModelScope)
    }

    /**
     * Resets the state to Idle first, so the error screen appears only if showDataError later
     * decides to show it. With force set and a non-empty history, the history is cleared before
     * that check. For example, a forced retry that fails while history holds items clears it,
     * showDataError then finds it empty and shows Error. A non-forced failure with history present
     * leaves the state at Idle.
     */
    private fun handleError(
        throwable: Throwable,
        force: Boolean,
    ) {
        throwable.printStackTrace()
        viewState.value = ViewState.Idle
        if (force) {
            if (dataInteractor.isHistoryEmpty()) {
                /*noop*/
            } else {
                dataInteractor.clearHistory()
            }
        }
        // Timeouts and unknown-host failures only update the screen. Every other throwable is also
        // passed to errorHandler.
        when (throwable) {
            is SocketTimeoutException, is UnknownHostException -> showDataError()
            else -> {
                showDataError()
                errorHandler.handleError(throwable)
            }
        }
    }

    /**
     * The error screen is used only when there is no history to fall back on.
     */
    private fun showDataError() {
        if (dataInteractor.isHistoryEmpty()) viewState.value =
            ViewState.Error(lottieConfigurator.getConfig(
                LottieSet.ERROR,
                Strings.data_retrieval_error)
            )
    }

    fun setGames(list: List<GameItem>) {
        games.value = list
    }

    fun findGame(id: Long) {
        dataInteractor.findGameWithId(id)
            .applyDefaults()
            .subscribe(
                { game -> router.navigateTo(appScreensProvider.navigate(game)) },
                errorHandler::handleError
            ).disposeOnCleared()
    }

    fun saveQuery(query: String) {
        dataInteractor.saveQuery(query)
    }

    fun resetViewState() {
        viewState.value = ViewState.Reset
    }

    /**
     * Takes just the first emitted query and searches it with force, so a failure can clear the
     * history through handleError.
     */
    fun observeQuery() {
        dataInteractor
            .getQueryObservable()
            .firstElement()
            .subscribe(
                { query -> search(query, true) },
                errorHandler::handleError
            )
            .disposeOnCleared()
    }

    /**
     * Every trimmed query is searched as a side effect. The loading flag then tracks whether that
     * query is empty, and distinctUntilChanged emits only the changes. For example, "  " trims to
     * "" and sets loading to true. Then "ab" sets it to false, and "abc" emits nothing.
     */
    private fun subscribeFilteredQuery() {
        dataInteractor.getDebouncedQuery()
            .map { query -> query.trim() }
            .doOnNext { query -> search(query) }
            .map(CharSequence::isEmpty)
            .distinctUntilChanged()
            .applyDefaults()
            .subscribe(
                { loading.value = it },
                errorHandler::handleError,
            ).disposeOnCleared()
    }

    /**
     * Sets Loading before the request, so the UI shows progress until handleSearchResult or
     * handleError replaces it. The retry call gets the LOADING_DATA tag, a count of 3 and
     * UserAuthException in its exceptions list.
     */
    fun search(query: String, force: Boolean = false) {
        viewState.value = ViewState.Loading
        dataInteractor.search(query)
            .retry(LOADING_DATA, 3, exceptions = listOf(UserAuthException::class.java))
            .applyDefaults()
            .subscribe(
                ::handleSearchResult,
                { throwable -> handleError(throwable, force) },
            ).also { dataLoadingDisposable = it }
    }

    /**
     * The Idle state set first is always overwritten by one of the branches below.
     */
    fun handleSearchResult(result: SearchResult) {
        viewState.value = ViewState.Idle

        when (result) {
            is SearchResult.Found -> {
                viewState.value = ViewState.Content
                loading.value = false
            }
            is SearchResult.NotFound -> {
                // Network availability is checked only when nothing was found, so an empty result
                // without a connection is shown as a retrieval error rather than as "nothing
                // found".
                if (networkConnectionUtil.isNetworkAvailable()) {
                    viewState.value = ViewState.Results(
                        lottieConfig = lottieConfigurator.getConfig(
                            LottieSet.SEARCH,
                            Strings.nothing_found
                        ),
                        hasMore = result.hasMore
                    )
                    // Loading stays visible while more results may come. For example, hasMore =
                    // true gives loading = false.
                    loading.value = !result.hasMore
                } else {
                    viewState.value =
                        ViewState.Error(
                            lottieConfigurator.getConfig(
                                LottieSet.ERROR,
                                Strings.data_retrieval_error
                            )
                        )
                    loading.value = false
                }
            }
        }
    }

    private fun observeFoundGames() {
        dataInteractor
            .getFoundGames()
            .applyDefaults()
            .subscribe(
                ::setGames,
                errorHandler::handleError
            ).disposeOnCleared()
    }

    /**
     * A failed profile lookup falls back to the country id "0" rather than failing, so hints are
     * still requested, with a limit of 15. Any failure in the hint request itself replaces the
     * whole screen with the error state and is also passed to errorHandler.
     */
    private fun loadHints() {
        profileInteractor.getProfile(false)
            .map(ProfileInfo::countryId)
            .onErrorReturnItem("0")
            .flatMapObservable { countryId ->
                popularSearchInteractor
                    .getHints(countryId, 15)
                    .retry("ResultsHistorySearchViewModel.loadHints", 3, exceptions = listOf(UserAuthException::class.java))
            }
            .compose(popularSearchInteractor.schedulers())
            .map(::toChipsListViewItem)
            .applyDefaults()
            .subscribe({ chips.value = it }) { throwable ->
                viewState.value =
                    ViewState.Error(
                        lottieConfigurator.getConfig(
                            LottieSet.ERROR,
                            Strings.data_retrieval_error
                        )
                    )
                errorHandler.handleError(throwable)
            }.disposeOnCleared()
    }

    /**
     * Copies id, text and value positionally into ChipItem's constructor.
     */
    private fun toChipsListViewItem(list: List<HintItem>): List<ChipItem> {
        return list.map {
            ChipItem(
                it.id,
                it.text,
                it.value
            )
        }
    }

    fun trackScreenOpened() {
        mainAnalytics.trackScreenOpened()
    }

    private companion object {
        /**
         * The tag that search() passes to retry, in the same form as the tag loadHints uses.
         */
        const val LOADING_DATA = "ResultsHistorySearchViewModel.loadData"
    }

    /**
     * Exactly one of these subclasses is held in viewState at a time. Query's lateinit query
     * throws if it is read before it is assigned.
     */
    sealed class ViewState {

        class Query : ViewState() {
            lateinit var query: String
        }

        class Results(val lottieConfig: EmptyViewModel, val hasMore: Boolean) : ViewState()

        class Error(val lottieConfig: EmptyViewModel) : ViewState()

        object Reset : ViewState()

        object Idle : ViewState()

        object Content : ViewState()

        object Loading : ViewState()
    }
}
