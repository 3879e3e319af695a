/*
 * Base presenter for favourite-game lists that adds or removes favourites through
 * token-authenticated requests, opens native or web games on click while sending analytics, and
 * tells the view whether the user is authorized. Attaching a view starts the authorization
 * subscription. A click first waits for the favourite state of the game to emit, then routes it
 * inside the router. Web games also load the feature game list and open only if that list is
 * non-empty. A single pending game is stored by savePendingGame and consumed by
 * showPendingShortcut or retryPendingGame, so a save must come before either.
 */
package com.drarorix.gamesui.features.favorites.presenters

import android.os.Handler
import android.os.Looper
import settings.TestRepository
import com.drarorix.gamesui.features.favorites.views.OneXGamesBaseGamesView
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesTypeCommon
import com.melvorix.onexuser.domain.managers.UserManager
import com.melvorix.onexuser.domain.user.UserInteractor
import com.drarorix.gamesui.R
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesIds
import favorites.FavoriteGame
import featuregames.FeatureGamesManager
import featuregames.GameItem
import navigation.OneXGamesGameScreens
import screens.OpenWebGameCommand
import shortcuts.ShortcutsNavigationProvider
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import favorites.OneXGamesFavoritesManager
import analytics.OneXGamesAnalytics
import org.melvorix.analytics.domain.scope.games.OneXGamePrecedingScreenType
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet
import rx.applySchedulers
import rx.withLoading

abstract class OneXGamesBaseFavoritePresenter<View : OneXGamesBaseGamesView>(
    private val userInteractor: UserInteractor,
    private val featureGamesManager: FeatureGamesManager,
    private val oneXGamesFavoritesManager: OneXGamesFavoritesManager,
    private val oneXGamesAnalytics: OneXGamesAnalytics,
    private val userManager: UserManager,
    private val balanceInteractor: BalanceInteractor,
    private val shortcutsNavigationProvider: ShortcutsNavigationProvider,
    private val testRepository: TestRepository,
    private val router: Router,
    private val lottieConfigurator: LottieConfigurator,
    errorHandler: ErrorHandler
) : BasePresenter<View>(errorHandler) {

    /**
     * Holds at most one game: a second savePendingGame overwrites the first, and both consumers
     * reset it to null.
     */
    private var pendingGame: PendingGame? = null

    /** Loads the list's favourite games. */
    abstract fun getFavoriteGames()

    /**
     * Guards onGameClicked against repeated taps. It is set in the click and cleared either by the
     * delayed main-looper task or at once on error.
     */
    private var gameClickInProgress = false

    override fun attachView(view: View) {
        super.attachView(view)
        // A new authorization subscription starts on every attach.
        subscribeToAuthorization()
    }

    /**
     * The flag is the current state, not the wanted one. For example, toggleFavorite(5, true)
     * sends a remove request for game 5.
     */
    fun toggleFavorite(gameId: Int, favorite: Boolean) {
        if (favorite) {
            removeFavoriteGame(gameId)
        } else {
            addFavoriteGame(gameId)
        }
    }

    /**
     * The default of -1 means no chip category is selected. Any other value sends the
     * category-aware analytics event.
     */
    fun onGameClicked(
        type: OneXGamesTypeCommon,
        gameName: String,
        screen: OneXGamePrecedingScreenType,
        checkedChipCategoryId: Int = -1
    ) {
        // Clicks are ignored while the flag is set; it is set on the click and cleared a second
        // after the favorite state emits, on the main looper.
        if (gameClickInProgress) return
        gameClickInProgress = true
        // observeFavorite only acts as a trigger here. Its emitted value is never read in the
        // success callback.
        val gameId = OneXGamesIds.getGameId(type)
        oneXGamesFavoritesManager.observeFavorite(gameId)
            .applySchedulers()
            .subscribe({
                // Analytics and navigation run as a step of the router (its order of commands)
                // rather than directly in this callback.
                router.execute {
                    if (checkedChipCategoryId != -1) {
                        oneXGamesAnalytics.trackGameClickInCategory(gameId, screen, checkedChipCategoryId)
                    } else {
                        oneXGamesAnalytics.trackGameClick(gameId, screen)
                    }
                    when (type) {
                        is OneXGamesTypeCommon.OneXGamesTypeNative -> {
                            // When getGameScreen returns null nothing is opened, but the click has
                            // already been tracked above.
                            val gameFragmentScreen = OneXGamesGameScreens.getGameScreen(gameId, gameName, testRepository = testRepository)
                            gameFragmentScreen?.let(router::navigateTo)
                        }
                        is OneXGamesTypeCommon.OneXGamesTypeWeb -> {
                            onWebGameClicked(type)
                        }
                    }
                }
                // Blocks repeated clicks for a second
                Handler(Looper.getMainLooper()).postDelayed({ gameClickInProgress = false }, 1000)
            }, {
                // On failure the flag clears at once, with no one-second delay, so the user can
                // tap again straight away.
                gameClickInProgress = false
                handleError(it)
            })
            .disposeOnDestroy()
    }

    private fun onWebGameClicked(gameType: OneXGamesTypeCommon.OneXGamesTypeWeb) {
        // Progress is shown on the view while the feature game list loads.
        featureGamesManager.games
            .applySchedulers()
            .withLoading(viewState::showProgress)
            .subscribe({ openWebGameIfAvailable(it, gameType) }, ::handleError)
            .disposeOnDestroy()
    }

    private fun openWebGameIfAvailable(
        games: List<GameItem>,
        gameType: OneXGamesTypeCommon.OneXGamesTypeWeb
    ) {
        // Only emptiness is checked; the list is not searched for gameTypeId. An empty list shows
        // the search animation with nothing_found instead of opening the game.
        if (games.isNotEmpty()) {
            router.navigateTo(OpenWebGameCommand(gameType.gameTypeId))
        } else {
            viewState.showEmptyView(lottieConfigurator.getConfig(LottieSet.SEARCH, R.string.nothing_found))
        }
    }

    private fun addFavoriteGame(gameId: Int) {
        // The request is built inside the lambda from the token that secureRequestSingle supplies.
        userManager.secureRequestSingle { token ->
            oneXGamesFavoritesManager.addFavorite(
                token,
                gameId
            )
        }
            .applySchedulers()
            .subscribe({ onFavoriteAdded(it) }, { handleAddFavoriteError(it) })
            .disposeOnDestroy()
    }

    private fun removeFavoriteGame(gameId: Int) {
        userManager.secureRequestSingle { token ->
            oneXGamesFavoritesManager.removeFavorite(
                token,
                gameId
            )
        }
            .applySchedulers()
            .subscribe({ onFavoriteRemoved(it) }, { handleRemoveFavoriteError(it) })
            .disposeOnDestroy()
    }

    /**
     * The returned favourites list is not used by either success handler.
     */
    private fun onFavoriteAdded(games: List<FavoriteGame>) {
        // empty
    }

    private fun onFavoriteRemoved(games: List<FavoriteGame>) {
        // empty
    }

    private fun handleAddFavoriteError(throwable: Throwable) {
        // Timeouts and unresolved hosts replace the screen with the error animation. Any other
        // error goes to the shared handleError.
        if (throwable is SocketTimeoutException || throwable is UnknownHostException) {
            viewState.showEmptyView(lottieConfigurator.getConfig(LottieSet.ERROR, R.string.data_retrieval_error))
        } else {
            handleError(throwable)
        }
    }

    private fun handleRemoveFavoriteError(throwable: Throwable) {
        // This uses the same network-error split as handleAddFavoriteError, here for failed
        // removals.
        if (throwable is SocketTimeoutException || throwable is UnknownHostException) {
            viewState.showEmptyView(lottieConfigurator.getConfig(LottieSet.ERROR, R.string.data_retrieval_error))
        } else {
            handleError(throwable)
        }
    }

    fun subscribeToAuthorization() {
        // Errors are only printed, so the adapter keeps its last authorization state.
        userInteractor.isAuthorized()
            .applySchedulers()
            .subscribe({ onAuthorizationChanged(it) }, Throwable::printStackTrace)
            .disposeOnDestroy()
    }

    private fun onAuthorizationChanged(isAuthorized: Boolean) {
        viewState.setAdapterAuthorized(isAuthorized)
    }

    fun showPendingShortcut() {
        pendingGame?.let {
            // The shortcut provider is passed through so that the view can build the shortcut.
            viewState.loadGameShortcut(it.gameId, it.gameName, it.gameUrl, shortcutsNavigationProvider)
        }
        pendingGame = null
    }

    fun savePendingGame(gameId: Int, gameFavorite: Boolean, gameUrl: String, gameName: String) {
        // The constructor takes favourite, id, url, then name, which is not the order of this
        // method's parameters.
        pendingGame = PendingGame(gameFavorite, gameId, gameUrl, gameName)
        viewState.showActionSelectorDialog(gameFavorite)
    }

    /**
     * The stored flag is replayed through toggleFavorite. A game saved with gameFavorite = false
     * therefore sends an add request.
     */
    fun retryPendingGame() {
        pendingGame?.let {
            toggleFavorite(it.gameId, it.favorite)
        }
        // The pending game is cleared even when nothing was retried.
        pendingGame = null
    }
}
