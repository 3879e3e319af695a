/*
 * Drives a Moxy view that lists games by category and also shows favorites, search results, the
 * games balance and a network-error state. Attaching the view subscribes to connection changes,
 * and an emission that counts as a reconnect calls update(). update() loads the categories and the
 * saved category id, then loads that category's games and the favorites, and starts the
 * sort-filter indicator stream. Two fields hold state across these calls: searchQuery narrows
 * every category load, and isConnected decides whether empty and error views are hidden. onDestroy
 * resets the manager's sort and filter state before the base class tears down.
 */
package com.drarorix.gamesui.features.games.presenters

import analytics.OneXGamesAnalytics
import com.drarorix.gamesmodel.games.managers.OneXGamesManager
import com.drarorix.gamesui.features.favorites.presenters.OneXGamesBaseFavoritePresenter
import com.drarorix.gamesui.features.games.views.OneXGamesAllGamesView
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.entity.onexgame.GpResult
import com.melvorix.onexuser.domain.exceptions.UnauthorizedException
import com.melvorix.onexuser.domain.managers.UserManager
import com.melvorix.onexuser.domain.user.UserInteractor
import connection.ConnectionObserver
import favorites.OneXGamesFavoritesManager
import featuregames.FeatureGamesManager
import filters.isFilterActive
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import moxy.InjectViewState
import org.melvorix.analytics.domain.scope.search.SearchScreenType
import org.melvorix.core.domain.usecases.EnableNYPromotionForSessionUseCase
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.router.navigation.BlockPaymentNavigator
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet
import com.drarorix.gamesui.R
import rx.applyObservableSchedulers
import rx.applySingleSchedulers
import rx.withLoading
import screens.ShortcutScreen
import searchanalytics.SearchAnalytics
import shortcuts.ShortcutsNavigationProvider
import settings.TestRepository

/**
 * Constructor parameters without val are only passed to the base presenter or used in init, so
 * they are not kept as fields here.
 */
@InjectViewState
class OneXGamesAllGamesWithFavoritesPresenter(
    private val oneXGamesManager: OneXGamesManager,
    private val oneXGamesFavoritesManager: OneXGamesFavoritesManager,
    oneXGamesAnalytics: OneXGamesAnalytics,
    private val userManager: UserManager,
    private val userInteractor: UserInteractor,
    shortcutsNavigationProvider: ShortcutsNavigationProvider,
    testRepository: TestRepository,
    balanceInteractor: BalanceInteractor,
    private val screenBalanceInteractor: ScreenBalanceInteractor,
    private val searchAnalytics: SearchAnalytics,
    featureGamesManager: FeatureGamesManager,
    private val router: Router,
    private val errorHandler: ErrorHandler,
    private val blockPaymentNavigator: BlockPaymentNavigator,
    private val connectionObserver: ConnectionObserver,
    enableNYPromotionForSessionUseCase: EnableNYPromotionForSessionUseCase,
    private val lottieConfigurator: LottieConfigurator,
) : OneXGamesBaseFavoritePresenter<OneXGamesAllGamesView>(
    userInteractor,
    featureGamesManager,
    oneXGamesFavoritesManager,
    oneXGamesAnalytics,
    userManager,
    balanceInteractor,
    shortcutsNavigationProvider,
    testRepository,
    router,
    lottieConfigurator,
    errorHandler
) {

    /**
     * Runs once per presenter instance, at construction, before any view is attached.
     */
    init {
        oneXGamesAnalytics.logScreenShown()
        enableNYPromotionForSessionUseCase.execute()
    }

    /**
     * An empty value disables filtering. search() sets it, and each later category load filters by
     * it until it is replaced.
     */
    private var searchQuery: String = ""
    /**
     * Starts false, so the first connection emission always triggers update(). With the previous
     * value false, the check at the handler passes for either new value.
     */
    private var isConnected: Boolean = false

    fun resetView() {
        viewState.reset()
    }

    /**
     * The authorization flag goes to the view, and any failure goes to the shared error handler.
     */
    fun checkAuthorization() {
        userInteractor.isAuthorized()
            .applySingleSchedulers()
            .subscribe(
                viewState::setAuthorized,
                errorHandler::handleError
            )
            .disposeOnDestroy()
    }

    /**
     * Matches a case-insensitive substring. Locale.ROOT keeps lowercasing independent of the
     * device language. Example: the query "Dice" keeps a game named "Lucky dice".
     */
    private fun filterGamesByQuery(games: List<GpResult>): List<GpResult> =
        games.filter {
            searchQuery.isEmpty() || it.gameName.lowercase(Locale.ROOT)
                .contains(searchQuery.lowercase(Locale.ROOT))
        }

    /**
     * secureRequestObservable supplies the token and user id. Only the first element of the loaded
     * pair reaches the view.
     */
    override fun getFavoriteGames() {
        userManager.secureRequestObservable { token, userId ->
            oneXGamesFavoritesManager.loadFavorites(token, userId)
        }
            .map { (favorites, _) -> favorites }
            .applyObservableSchedulers()
            .subscribe(
                { games -> viewState.updateFavoriteGames(games) },
                { throwable ->
                    when (throwable) {
                        is SocketTimeoutException,
                        is UnknownHostException -> {
                            // Timeouts and unresolved hosts replace the screen with the
                            // data-retrieval error view.
                            viewState.showError(
                                lottieConfigurator.getConfig(
                                    LottieSet.ERROR,
                                    R.string.data_retrieval_error
                                )
                            )
                        }
                        // There is no else branch, so an UnauthorizedException is dropped without
                        // any view change.
                        !is UnauthorizedException -> handleError(throwable) { it.printStackTrace() }
                    }
                }
            )
            .disposeOnDestroy()
    }

    /**
     * The page argument is stored as the saved category id. update() passes false because its
     * value was just read from that saved id.
     */
    fun getCategoryGames(page: Int, isFreshCategory: Boolean = true) {
        if (isFreshCategory) oneXGamesManager.saveCategoryId(page)

        oneXGamesManager.getOneXGames(false, page)
            .map { games -> filterGamesByQuery(games) }
            .applyObservableSchedulers()
            .withLoading(viewState::showLoading)
            .doOnNext { games ->
                if (games.isEmpty()) {
                    // The list can be empty because the search query filtered out every game, so
                    // the view shows the nothing-found search view.
                    viewState.showEmptyView(
                        lottieConfigurator.getConfig(
                            LottieSet.SEARCH,
                            R.string.nothing_found
                        )
                    )
                } else if (isConnected) {
                    // The empty view is hidden only while connected. When offline with results,
                    // the current empty or error state is left as it is.
                    viewState.hideEmptyView()
                }
            }
            .subscribe(
                viewState::showGames,
                { throwable ->
                    viewState.showError(
                        lottieConfigurator.getConfig(
                            LottieSet.ERROR,
                            R.string.data_retrieval_error
                        )
                    )
                    // The error view is shown first. The base handler then gets the throwable with
                    // a stack-trace callback.
                    handleError(throwable, Throwable::printStackTrace)
                }
            )
            .disposeOnDestroy()
    }

    /**
     * Leaves this screen through the shared router.
     */
    fun goBack() {
        router.exit()
    }

    fun logSearchOpened() {
        searchAnalytics.logSearchClick(SearchScreenType.ONE_X_ALL)
    }

    fun openShortcutScreen() {
        router.navigateTo(ShortcutScreen())
    }

    /**
     * Reads the games balance once and hands its id, with true, to the block-payment navigator.
     * The balance is not displayed here.
     */
    fun subscribeToBalance() {
        screenBalanceInteractor.getBalance(BalanceType.GAMES)
            .applySingleSchedulers()
            .subscribe(
                { balance ->
                    blockPaymentNavigator.navigate(
                        router,
                        true,
                        balance.id
                    )
                },
                errorHandler::handleError
            )
            .disposeOnDestroy()
    }

    fun setBalance(balance: Balance) {
        // Must run before loadBalance, which reads the balance back through the same interactor.
        screenBalanceInteractor.saveBalance(
            BalanceType.GAMES,
            balance
        )
        loadBalance()
    }

    /**
     * The query is stored before loading, so later category switches filter by it too. These
     * results come from getGamesByQuery and do not pass through filterGamesByQuery.
     */
    fun search(searchString: String) {
        searchQuery = searchString
        searchAnalytics.logSearchQuery(
            SearchScreenType.ONE_X_ALL,
            searchString
        )
        oneXGamesManager.getGamesByQuery(searchString)
            .applyObservableSchedulers()
            .doOnNext { games ->
                if (games.isEmpty()) {
                    // The error view is cleared first so the nothing-found view is not shown
                    // beneath it.
                    with(viewState) {
                        hideError()
                        showEmptyView(
                            lottieConfigurator.getConfig(
                                LottieSet.SEARCH,
                                R.string.nothing_found
                            )
                        )
                    }
                } else if (!isConnected) {
                    // Non-empty results while offline still produce the error view, and showGames
                    // then receives the same list.
                    viewState.showError(
                        lottieConfigurator.getConfig(
                            LottieSet.ERROR,
                            R.string.data_retrieval_error
                        )
                    )
                } else {
                    viewState.hideEmptyView()
                }
            }
            .subscribe(
                viewState::showGames,
                Throwable::printStackTrace
            )
            .disposeOnDestroy()
    }

    /**
     * This stream is disposed on detach, so each attachView opens a fresh subscription.
     */
    fun subscribeToConnection() {
        connectionObserver.connectionStateObservable()
            .applyObservableSchedulers()
            .subscribe(
                { isConnected ->
                    with(viewState) {
                        // The left side is the new emission and the right side is the stored
                        // previous value. True→anything reloads. False→false reloads. Only
                        // true→false, a lost connection, skips the reload.
                        if (isConnected || !this@OneXGamesAllGamesWithFavoritesPresenter.isConnected) {
                            update()
                            loadBalance()
                            checkAuthorization()
                        }
                        if (isConnected) {
                            // The error view is cleared only when a connection is reported, never
                            // on a disconnect.
                            hideError()
                        }
                    }
                    // Stored after the checks so that the comparison above sees the previous
                    // state.
                    this.isConnected = isConnected
                },
                Throwable::printStackTrace
            ).disposeOnDetach()
    }

    fun update() {
        // zipWith waits for both Singles, so the categories and the saved position arrive
        // together.
        oneXGamesManager.getCategories().zipWith(oneXGamesManager.getSavedCategoryId(), ::Pair)
            .applySingleSchedulers()
            .subscribe(
                { (categories, lastCategoryPosition) ->
                    viewState.showCategories(
                        categories,
                        lastCategoryPosition
                    )
                    // These calls run only after the categories are shown. A failure in either
                    // Single skips all of them.
                    getCategoryGames(lastCategoryPosition, false)
                    getFavoriteGames()
                    subscribeToSortFilter()
                },
                { throwable ->
                    viewState.showError(
                        lottieConfigurator.getConfig(
                            LottieSet.ERROR,
                            R.string.data_retrieval_error
                        )
                    )
                    handleError(throwable, Throwable::printStackTrace)
                }
            )
            .disposeOnDestroy()
    }

    /**
     * The games balance is formatted with its currency symbol before it reaches the view.
     */
    fun loadBalance() {
        screenBalanceInteractor.getBalance(BalanceType.GAMES)
            .map { balance -> MoneyFormatter.format(balance.money, balance.currencySymbol) }
            .applySingleSchedulers()
            .subscribe(
                { viewState.showBalance(it) },
                errorHandler::handleError
            )
            .disposeOnDestroy()
    }

    // The filter indicator is only recalculated from the saved category and min/max values on the first sort index.
    fun subscribeToSortFilter() {
        // The first step lights the indicator for any non-default sort. Only index 0 continues to
        // the checks of the saved category and the min/max range.
        oneXGamesManager
            .getSortIndex()
            .doOnNext { index ->
                viewState.setFilterIndicator(index != 0)
            }
            .filter { index -> index == 0 }
            .flatMap {
                // isFilterActive decides from the saved category id alone. An active result sets
                // the indicator and ends the chain.
                oneXGamesManager
                    .getSavedCategoryId()
                    .map { isFilterActive(it) }
                    .toObservable()
            }
            .doOnNext { isActive -> viewState.setFilterIndicator(isActive) }
            .filter { isActiveFilter -> !isActiveFilter }
            .flatMap {
                // Reached only when the sort index is 0 and the category check is inactive. The
                // indicator turns on if minMax.first or the saved category id is non-zero.
                // Example: (0, 0) with category 0 gives false. Errors are ignored by the empty
                // handler.
                oneXGamesManager.getMinMax()
                    .flatMap { minMax ->
                        oneXGamesManager.getSavedCategoryId()
                            .toObservable()
                            .map { savedCategoryId -> minMax to savedCategoryId }
                    }
            }
            .subscribe(
                { (minMax, savedCategoryId) ->
                    viewState.setFilterIndicator(minMax.first != 0 || savedCategoryId != 0)
                },
                { }
            )
            .disposeOnDestroy()
    }

    /**
     * Resets the sort index and the filter flag, then clears the manager, so the next screen that
     * uses the manager starts from default state.
     */
    override fun onDestroy() {
        oneXGamesManager.setSortIndex(0)
        oneXGamesManager.setFilterEnabled(false)
        oneXGamesManager.clear()
        super.onDestroy()
    }

    /**
     * super runs first so viewState has a view before the connection handler starts calling it.
     */
    override fun attachView(view: OneXGamesAllGamesView) {
        super.attachView(view)
        subscribeToConnection()
    }
}
