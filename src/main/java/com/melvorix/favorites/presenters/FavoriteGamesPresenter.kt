package com.melvorix.favorites.presenters

import com.melvorix.favorites.data.FavoriteGamesRepository
import com.melvorix.favorites.ui.fragment.views.FavoriteGamesView
import com.melvorix.zip.model.zip.game.GameZip
import io.reactivex.disposables.Disposable
import lineitems.RelatedGameItem
import moxy.InjectViewState
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import rx.applySchedulers

/**
 * The user's favourite games, loaded each time the screen comes to the front: under each champ
 * its games, each with its bets. A star takes a game off, clearing takes them all off.
 */
@InjectViewState
class FavoriteGamesPresenter(
    private val repository: FavoriteGamesRepository,
    private val router: Router,
    private val appScreensProvider: AppScreensProvider,
    errorHandler: ErrorHandler,
) : BasePresenter<FavoriteGamesView>(errorHandler) {

    private var loading: Disposable? = null
    private var isTablet = false

    fun updateTabletMode(isTablet: Boolean) {
        this.isTablet = isTablet
    }

    fun startUpdates() {
        loading?.dispose()
        loading = repository.getFavoriteGames()
            .applySchedulers()
            .doOnEvent { _, _ -> viewState.hideProgress() }
            .subscribe(::showGames, ::handleError)
            .also { it.disposeOnDestroy() }
    }

    fun stopUpdates() {
        loading?.dispose()
    }

    private fun showGames(games: List<GameZip>) {
        viewState.setLiveTopVisible(false)
        viewState.showGames(toItems(games))
        viewState.setContentVisible(games.isNotEmpty())
    }

    private fun toItems(games: List<GameZip>): List<RelatedGameItem> =
        games.groupBy { it.champId }.values.flatMap { champGames ->
            listOf(RelatedGameItem(champGames.first(), isHeader = true)) + champGames.flatMap { game ->
                listOf(RelatedGameItem(game)) + game.betGroups.flatMap { it.bets }.map { RelatedGameItem(game, it) }
            }
        }

    fun itemClick(game: GameZip) {
        router.navigateTo(appScreensProvider.gameScreen(game.id, game.sportId, game.mainGameId, game.subSportId, game.isLive))
    }

    fun notificationClick(game: GameZip) {
        appScreensProvider.alerts(game.id, game.sportId, "${game.teamOneName} - ${game.teamTwoName}", game.isLive)
            ?.let(router::navigateTo)
    }

    /** The game's broadcast plays on its game screen. */
    fun videoClick(game: GameZip) = itemClick(game)

    /** The tapped bet itself goes to the bet request; the list has nothing to change for it. */
    fun onBetClick(game: GameZip) = Unit

    fun favoriteClick(game: GameZip) {
        repository.removeFavoriteGame(game.id)
            .applySchedulers()
            .subscribe(::startUpdates, ::handleError)
            .disposeOnDestroy()
    }

    fun favoriteClickTop(game: GameZip) = favoriteClick(game)

    fun clearFavoriteGames() {
        repository.clearFavoriteGames()
            .applySchedulers()
            .subscribe(::startUpdates, ::handleError)
            .disposeOnDestroy()
    }
}
