/*
 * Drives the favorite games screen: it loads the user's favorites and GP results, decides between
 * the list, an empty view and error views, and keeps the games balance shown in the header. Each
 * view attach starts balance and authorization subscriptions, while the connection subscription
 * starts only on the first attach. A connection restore or a reconnect call reloads through
 * getFavoriteGames, which cancels the previous load first, so only the latest load updates the
 * view. Every subscription is also registered with disposeOnDestroy, so it ends with the presenter
 * at the latest.
 */
package com.drarorix.gamesui.features.favorites.presenters

import com.drarorix.gamesui.features.favorites.views.OneXGamesFavoritesView
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.exceptions.UnauthorizedException
import com.drarorix.gamesui.R
import rx.applySchedulers
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import moxy.InjectViewState
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet

@InjectViewState
class OneXGamesFavoriteGamesPresenter(
    private val oneXGamesFavoritesManager: favorites.OneXGamesFavoritesManager,
    oneXGamesAnalytics: analytics.OneXGamesAnalytics,
    private val userManager: com.melvorix.onexuser.domain.managers.UserManager,
    private val connectionObserver: connection.ConnectionObserver,
    testRepository: settings.TestRepository,
    private val userInteractor: com.melvorix.onexuser.domain.user.UserInteractor,
    shortcutsNavigationProvider: shortcuts.ShortcutsNavigationProvider,
    featureGamesManager: featuregames.FeatureGamesManager,
    balanceInteractor: com.melvorix.onexuser.domain.balance.BalanceInteractor,
    private val router: org.melvorix.ui_common.router.Router,
    private val errorHandler: org.melvorix.ui_common.utils.ErrorHandler,
    private val screenBalanceInteractor: com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor,
    private val blockPaymentNavigator: org.melvorix.ui_common.router.navigation.BlockPaymentNavigator,
    private val lottieConfigurator: org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator,
) : OneXGamesBaseFavoritePresenter<OneXGamesFavoritesView>(
    userInteractor = userInteractor,
    featureGamesManager = featureGamesManager,
    oneXGamesFavoritesManager = oneXGamesFavoritesManager,
    oneXGamesAnalytics = oneXGamesAnalytics,
    userManager = userManager,
    balanceInteractor = balanceInteractor,
    shortcutsNavigationProvider = shortcutsNavigationProvider,
    testRepository = testRepository,
    router = router,
    lottieConfigurator = lottieConfigurator,
    errorHandler = errorHandler
) {

    // Starts false, so the first true emission from the connection observer counts as a restore
    // and triggers the initial load.
    private var isConnected: Boolean = false

    // Holds the dispose call of the latest favorites subscription and stays null until the first
    // load.
    private var favoritesDisposer: (() -> Unit)? = null

    // Runs on every attach, so each reattach adds a new balance subscription and a new
    // authorization subscription.
    override fun attachView(view: OneXGamesFavoritesView) {
        super.attachView(view)
        subscribeBalance()
        subscribeAuthorization()
    }

    fun hideLoading() {
        viewState.showProgress(false)
    }

    // The authorization flag decides whether the balance view is shown.
    fun subscribeAuthorization() {
        userInteractor.isAuthorized()
            .applySchedulers()
            .subscribe(viewState::showBalanceView, errorHandler::handleError)
            .disposeOnDestroy()
    }

    override fun getFavoriteGames() {
        // The result is a pair of favorites and GP results, again after each change of the
        // favourites. showEmptyState runs in doOnNext, so the empty view is set before the list is
        // pushed to the view. The stream stays open, so the progress shows until its first answer.
        favoritesDisposer?.invoke()
        // secureRequestObservable supplies the token and user id passed to loadFavorites. doOnEach
        // hides the progress on every notification, so an error or completion also hides it.
        val subscription = userManager.secureRequestObservable { token, userId -> oneXGamesFavoritesManager.loadFavorites(token, userId) }
            .applySchedulers()
            .doOnSubscribe { viewState.showProgress(true) }
            .doOnEach { viewState.showProgress(false) }
            .doOnNext(::showEmptyState)
            .subscribe(
                { (favorites, gpResults) ->
                    viewState.showGames(gpResults)
                    viewState.showFavorites(favorites)
                }, ::handleFavoritesError
            )
        // Keeping the disposer lets the next call cancel this stream, and disposeOnDestroy also
        // releases it when the presenter is destroyed.
        favoritesDisposer = subscription::dispose
        subscription.disposeOnDestroy()
    }

    fun subscribeConnectionState() {
        connectionObserver
            .connectionStateObservable()
            .applySchedulers()
            .subscribe({ connected ->
                // Reload only when the connection has just been restored
                if (connected && !isConnected) {
                    // For emissions false, true, true: the first false shows the error animation,
                    // the first true reloads because isConnected is still false, and the second
                    // true does nothing.
                    getFavoriteGames()
                } else if (!connected) {
                    viewState.showEmptyLottie(lottieConfigurator.getConfig(LottieSet.ERROR, R.string.data_retrieval_error))
                }
                // Set only after both branches, so the next emission is compared with the previous
                // state.
                isConnected = connected
            }, { it.printStackTrace() })
            .disposeOnDestroy()
    }

    fun onReconnected() {
        getFavoriteGames()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        subscribeConnectionState()
    }

    fun onBackClicked() {
        router.exit()
    }

    // Reads the games balance and passes its id to the payment navigation.
    fun openBalanceDialog() {
        screenBalanceInteractor.getBalance(BalanceType.GAMES)
            .applySchedulers()
            .subscribe({ openBalanceNavigation(it) }, errorHandler::handleError)
            .disposeOnDestroy()
    }

    private fun openBalanceNavigation(balance: com.melvorix.onexuser.domain.balance.model.Balance) {
        blockPaymentNavigator.navigate(router, true, balance.id)
    }

    // Saves the given balance as the games balance, then subscribes again so the header text is
    // read and formatted anew.
    fun updateBalance(balance: com.melvorix.onexuser.domain.balance.model.Balance) {
        screenBalanceInteractor.saveBalance(BalanceType.GAMES, balance)
        subscribeBalance()
    }

    fun subscribeBalance() {
        screenBalanceInteractor.getBalance(BalanceType.GAMES)
            .map(::formatBalance)
            .applySchedulers()
            .subscribe({ balance -> viewState.setBalance(balance) }, errorHandler::handleError)
            .disposeOnDestroy()
    }

    // Combines the amount with the balance's currency symbol through MoneyFormatter.
    private fun formatBalance(balance: com.melvorix.onexuser.domain.balance.model.Balance): String {
        return MoneyFormatter.format(balance.money, balance.currencySymbol)
    }

    // Only the GP results decide the state. An empty GP list shows the games animation with the
    // empty-slots text, even when the favorites list has entries.
    private fun showEmptyState(pair: Pair<List<favorites.FavoriteGame>, List<com.melvorix.onexuser.domain.entity.onexgame.GpResult>>) {
        val (_, gpResults) = pair
        if (gpResults.isEmpty()) {
            viewState.showEmptyView(lottieConfigurator.getConfig(LottieSet.GAMES, R.string.empty_favorites_slots))
        } else {
            viewState.showContent()
        }
    }

    // Timeouts and unknown hosts get the same retrieval-error animation as a lost connection.
    // Unauthorized errors get a placeholder with their own text, and any other error goes to the
    // inherited handleError.
    private fun handleFavoritesError(throwable: Throwable) {
        when (throwable) {
            is SocketTimeoutException,
            is UnknownHostException ->
                viewState.showEmptyLottie(
                    lottieConfigurator.getConfig(
                        lottieSet = LottieSet.ERROR,
                        textRes = R.string.data_retrieval_error
                    )
                )
            is UnauthorizedException ->
                viewState.showEmptyPlaceholder(
                    lottieConfigurator.getConfig(
                        lottieSet = LottieSet.ERROR,
                        textRes = R.string.unauthorized_favorites_desc
                    )
                )
            else -> handleError(throwable)
        }
    }
}
