/*
 * Drives a screen where the user picks cashback games: it loads a month's games, searches them,
 * saves the chosen set and reacts to connectivity. Connection changes, the loaded flag and the
 * stored month together decide whether a reconnect hides the error view or reloads the last
 * requested month. Observation starts in onFirstViewAttach, and each subscription is disposed
 * together with the presenter.
 */
package org.melvorix.games_section.feature.cashback.presentation.presenters

import cashback.CashBackInteractor
import com.drarorix.gamesmodel.games.managers.OneXGamesManager
import com.melvorix.onexcore.utils.LogManager
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesTypeCommon
import com.melvorix.onexuser.domain.managers.UserManager
import connection.ConnectionObserver
import analytics.OneXGamesAnalytics
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesIds
import moxy.InjectViewState
import org.melvorix.games_section.feature.cashback.presentation.views.CashBackChoosingView
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet
import org.melvorix.client.R
import rx.applyCompletableSchedulers
import rx.applyObservableSchedulers
import rx.applySingleSchedulers
import rx.withLoading

@InjectViewState
class CashBackChoosingPresenter constructor( val oneXGamesManager: OneXGamesManager, val cashBackInteractor: CashBackInteractor, val analytics: OneXGamesAnalytics, val userManager: UserManager, val logManager: LogManager,    val connectionObserver: ConnectionObserver, val router: Router, val lottieConfigurator: LottieConfigurator,errorHandler: ErrorHandler) : BasePresenter<CashBackChoosingView>(errorHandler) {
    /**
     * Holds the last seen connection state. It starts false, so the first true emission counts as
     * a reconnect.
     */
    var  connected: Boolean = false
    var  gamesLoaded: Boolean = false
    var  month:Int = 0
    val  selectedGames : ArrayList<OneXGamesTypeCommon>  = ArrayList(2)

    fun observeConnection() {
        connectionObserver.connectionStateObservable().applyObservableSchedulers()
            .subscribe({ isConnected -> handleConnectionChanged(isConnected) }, Throwable::printStackTrace)
            .disposeOnDestroy()
    }

    /**
     * Only a change from disconnected to connected acts: with games loaded it hides the empty
     * view, and without them it reloads month. Example: before any load, a first true emission
     * calls getGames(0). A repeated true does nothing, while every false shows the error view
     * again.
     */
    fun handleConnectionChanged(isConnected:Boolean) {
        when {
            isConnected && !connected && gamesLoaded -> viewState.hideEmptyView()
            isConnected && !connected && !gamesLoaded -> getGames(month)
            !isConnected -> viewState.showEmptyView(
                lottieConfigurator.getConfig(LottieSet.ERROR, R.string.data_retrieval_error))
        }
        connected = isConnected
    }

    fun goBack() {
        router.exit()
    }
    /**
     * Search errors are only printed, so the current list stays on screen.
     */
    fun searchGames(searchString: String) {
        oneXGamesManager.getCashBackGames(searchString)
            .applySingleSchedulers()
            .subscribe({ games -> handleSearchResult(games) }, Throwable::printStackTrace)
            .disposeOnDestroy()
    }

    /**
     * showGames still runs for an empty result, alongside the nothing-found view.
     */
    fun  handleSearchResult(games :List<OneXGamesTypeCommon>) {
        if (games.isEmpty()) {
            viewState.showEmptyView(
                lottieConfigurator.getConfig(LottieSet.SEARCH, R.string.nothing_found))
        } else {
            viewState.hideEmptyView()
        }
        viewState.showGames(games, selectedGames)
    }

    /**
     * The token comes from userManager. Success goes to onGamesSaved and failure to
     * onSetGamesError.
     */
    fun setGames(games :List<OneXGamesTypeCommon>) {
        userManager.completableWithToken { token -> cashBackInteractor.setGames(token, games) }
            .applyCompletableSchedulers()
            .subscribe({ onGamesSaved(games) }) { e1 ->onSetGamesError(e1)}
            .disposeOnDestroy()
    }

    fun onGamesSaved(games :List<OneXGamesTypeCommon>) {
        // Analytics receives game ids mapped through OneXGamesIds rather than the game objects.
        analytics.logSelectedGames(games.map { OneXGamesIds.getGameId(it) })
        viewState.gamesSaved()
    }

    fun onSetGamesError(throwable :Throwable) {
        // The fallback logs the original error of the save request.
        handleError(throwable) { logManager.log(throwable) }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        observeConnection()
    }

    /**
     * month is stored before the request so that a reconnect reloads the same month.
     */
    fun getGames(month :Int) {
        this.month = month
        oneXGamesManager.getGamesForMonth(month)
                .applySingleSchedulers()
                .withLoading { show ->
                    if (show) viewState.hideEmptyView()
                    // When loading starts, the empty view is hidden just before the progress
                    // shows; when it ends, only the progress is turned off.
                    viewState.showProgress(show)
                }
                .subscribe({ list -> handleGamesLoaded(list) }, { e1 -> handleGamesError(e1)
                })
                .disposeOnDestroy()
    }

    fun handleGamesLoaded(games :List<OneXGamesTypeCommon>) {
        // Never reset, so after any successful load a reconnect only hides the empty view.
        gamesLoaded = true
        viewState.hideEmptyView()
        viewState.showGames(games, selectedGames)
    }

    fun  handleGamesError(throwable : Throwable) {
        // The error is logged first and then passed to handleError without a fallback.
        logManager.log(throwable)
        handleError(throwable)
    }

}
