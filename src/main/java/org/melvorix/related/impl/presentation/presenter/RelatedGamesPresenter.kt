/*
 * Loads the games related to mainGameId, keeps the last non-empty result in relatedGames and
 * pushes it to the view, and turns clicks on items into navigation or view commands. Two streams,
 * connection state and cache track, are subscribed once on first attach, and each later change
 * they emit triggers a reload through loadRelatedGames. Only one load subscription is kept in
 * relatedUpdater at a time, so a reload either waits for the current one to finish or disposes it
 * first. Every user action returns early while isConnected is false, and a favorite toggle ends in
 * a reload whether it succeeds or fails.
 */
package org.melvorix.related.impl.presentation.presenter

import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip
import io.reactivex.disposables.Disposable
import moxy.InjectViewState
import org.melvorix.domain.betting.betconstructor.interactors.CoefViewPrefsInteractor
import org.melvorix.related.impl.presentation.view.RelatedGamesView
import org.melvorix.ui_common.VideoGameScreeType
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.router.navigation.CyberGameScreenFactory
import org.melvorix.ui_common.utils.ErrorHandler
import st0.CacheTrackInteractor
import ug1.SportGameRelatedInteractor
import vs0.GameZipModel
import yg1.GameZipMapper
import yr0.FavoriteGameRepository
import zr0.FavouriteGameRequest
import connection.ConnectionObserver
import gy1.RelatedUpdaterDelegate
import rx.applySchedulers
import lineitems.RelatedGameItem

@InjectViewState
class RelatedGamesPresenter(
    errorHandler: ErrorHandler,
    private val cacheTrackInteractor: CacheTrackInteractor,
    private val appScreensProvider: AppScreensProvider,
    private val coefViewPrefsInteractor: CoefViewPrefsInteractor,
    private val sportGameRelatedInteractor: SportGameRelatedInteractor,
    private val favoriteGameRepository: FavoriteGameRepository,
    private val gameZipModelToGameZipMapper: GameZipMapper,
    private val cyberGameScreenCyberFactory: CyberGameScreenFactory,
    private val mainGameId: Long,
    private val connectionObserver: ConnectionObserver,
    private val router: Router
) : BasePresenter<RelatedGamesView>(errorHandler) {

    /**
     * Holds the single load subscription; loadRelatedGames checks it to avoid a second parallel
     * request, and disposeRelatedUpdater and onCacheTrackChanged dispose it so the next load can
     * start.
     */
    private var relatedUpdater: Disposable? by RelatedUpdaterDelegate(getDestroyDisposable())

    /**
     * Last non-empty mapped result; it is kept when a later load returns empty or fails, so the
     * view can show the old games again instead of an error.
     */
    private var relatedGames: List<GameZip> = emptyList()

    /**
     * Starts true so actions work before any connection change arrives, because the first emitted
     * connection state is skipped.
     */
    private var isConnected: Boolean = true

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        subscribeToConnection()
        subscribeToCacheTrack()
    }

    private fun subscribeToConnection() {
        // skip(1) drops the first emitted state, so only later changes reach onConnectionChanged;
        // a stream error is only printed and ends this subscription.
        connectionObserver.connectionStateObservable()
            .applySchedulers()
            .skip(1)
            .subscribe(this::onConnectionChanged, Throwable::printStackTrace)
            .disposeOnDestroy()
    }

    private fun subscribeToCacheTrack() {
        // The first track value is skipped; each later one forces a fresh load even if one is
        // already running.
        cacheTrackInteractor.observeTrack()
            .skip(1)
            .applySchedulers()
            .subscribe(this::onCacheTrackChanged, Throwable::printStackTrace)
            .disposeOnDestroy()
    }

    /**
     * This and the other user actions do nothing while offline, so taps are ignored until
     * onConnectionChanged sets isConnected back to true.
     */
    fun openGameScreen(gameZip: GameZip) {
        if (!isConnected) return
        router.navigateTo(appScreensProvider.gameScreen(
            gameZip.id,
            gameZip.sportId,
            gameZip.mainGameId,
            gameZip.subSportId,
            gameZip.isLive)
        )
    }

    fun openVideo(gameZip: GameZip) {
        if (!isConnected) return
        router.navigateTo(
            cyberGameScreenCyberFactory.createGameScreen(
                gameZip = gameZip,
                mode = VideoGameScreeType.VIDEO
            )
        )
    }

    fun openCyberGame(gameZip: GameZip) {
        if (!isConnected) return
        router.navigateTo(
            cyberGameScreenCyberFactory.createGameScreen(
                gameZip = gameZip
            )
        )
    }

    fun openBetDialog(gameZip: GameZip, betZip: BetZip) {
        if (!isConnected) return
        viewState.openBetDialog(gameZip, betZip)
    }

    fun addToCoupon(gameZip: GameZip, betZip: BetZip) {
        if (!isConnected) return
        viewState.addToCoupon(gameZip, betZip)
    }

    fun loadRelatedGames(id: Long) {
        // A load that is still active blocks a new one; callers that need a fresh result dispose
        // relatedUpdater first, as onCacheTrackChanged does. A null updater means nothing has
        // loaded yet, so the call goes on.
        if (relatedUpdater?.isDisposed == false) return

        // The loading callback runs at subscribe time, before any result, and the disposable is
        // stored so the guard above sees it on the next call.
        sportGameRelatedInteractor.getRelatedGames(id)
            .applySchedulers()
            .doOnSubscribe(this::onRelatedGamesLoading)
            .subscribe(this::onRelatedGamesLoaded, this::onRelatedGamesError)
            .let { relatedUpdater = it }
    }

    fun disposeRelatedUpdater() {
        relatedUpdater?.dispose()
    }

    private fun onConnectionChanged(connected: Boolean) {
        this.isConnected = connected
        // Only a regained connection reloads; losing it just blocks actions and leaves the shown
        // list unchanged.
        if (connected) {
            loadRelatedGames(mainGameId)
        }
    }

    private fun onCacheTrackChanged(list: List<*>) {
        // Disposing first lets the guard in loadRelatedGames pass even while an earlier request is
        // running.
        relatedUpdater?.dispose()
        loadRelatedGames(mainGameId)
    }

    private fun onRelatedGamesLoading(disposable: Disposable) {
        // The spinner is shown only while nothing is cached; with games already on screen, reloads
        // refresh quietly.
        if (relatedGames.isEmpty()) {
            viewState.showProgress(true)
        }
    }

    private fun onRelatedGamesLoaded(gameZipModelsList: List<GameZipModel>) {
        // Example: a result of 3 models replaces the cache and shows 3 games; an empty result with
        // 2 cached games shows those 2 again, and with none cached shows the error. Progress is
        // hidden in every case.
        if (gameZipModelsList.isNotEmpty()) {
            relatedGames = gameZipModelsList.map(gameZipModelToGameZipMapper::map)
            showRelatedGames(relatedGames)
        } else if (relatedGames.isEmpty()) {
            viewState.showError()
        } else {
            showRelatedGames(relatedGames)
        }
        viewState.showProgress(false)
    }

    private fun onRelatedGamesError(throwable: Throwable) {
        // An error is handled like an empty result: cached games are shown again if there are any,
        // otherwise the error state, and progress is hidden either way.
        if (relatedGames.isNotEmpty()) {
            showRelatedGames(relatedGames)
            viewState.showProgress(false)
        } else {
            viewState.showError()
            viewState.showProgress(false)
        }
        throwable.printStackTrace()
    }

    /**
     * The coefficient view preference is read on every call, so a changed setting applies at the
     * next update.
     */
    private fun showRelatedGames(games: List<GameZip>) = viewState.updateRelatedGames(
        relatedGames = games,
        useHorizontalPlaceholder = coefViewPrefsInteractor.isCoefView()
    )

    fun toggleFavorite(gameId: Long, favoriteGame: GameZip) {
        if (!isConnected) return
        // The request is built from favoriteGame's fields; gameId is used only afterwards to
        // choose which game's related list to reload.
        favoriteGameRepository.setFavorite(
            FavouriteGameRequest(
                gameId = favoriteGame.id,
                mainGameId = favoriteGame.mainGameId,
                subSportId = favoriteGame.subSportId
            )
        )
            .applySchedulers()
            .subscribe({ onFavoriteResult(favoriteGame, gameId, it) }, {onFavoriteError(gameId, it) })
            .disposeOnDestroy()
    }

    private fun onFavoriteResult(favoriteGame: GameZip, gameId: Long, result: Pair<Boolean, Boolean>) {
        // Either flag being true swaps the shown item: a game with isFavorite false is replaced by
        // a copy with isFavorite true and the same betGroups. Both flags false shows the favorite
        // error instead.
        val (isSuccess, isDeleted) = result
        when {
            isSuccess || isDeleted -> {
                val old = RelatedGameItem(favoriteGame)
                val new = favoriteGame.copy(isFavorite = !favoriteGame.isFavorite, betGroups = favoriteGame.betGroups)
                    .let { RelatedGameItem(it) }
                viewState.updateRelatedGameFavorite(old, new)
            }
            else -> { viewState.showAddFavoriteError() }
        }
        // The reload runs after success and after failure, but is still skipped if a load is
        // already active.
        loadRelatedGames(gameId)
    }

    private fun onFavoriteError(gameId: Long, throwable: Throwable) {
        // A failed request is only logged and followed by a reload; no error is shown to the user.
        throwable.printStackTrace()
        loadRelatedGames(gameId)
    }

}
