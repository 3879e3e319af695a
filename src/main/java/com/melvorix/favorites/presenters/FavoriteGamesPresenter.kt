package com.melvorix.favorites.presenters

import com.melvorix.favorites.data.FavoriteGamesRepository
import com.melvorix.favorites.ui.fragment.views.FavoriteGamesView
import com.melvorix.zip.model.zip.game.GameZip
import io.reactivex.disposables.Disposable
import lineitems.RelatedGameItem
import moxy.InjectViewState
import org.melvorix.ui_common.moxy.presenters.BasePresenter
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
    @Suppress("unused") private val router: Router,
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

    /** The game screen is not part of this program, so a tapped game opens nothing yet. */
    fun itemClick(game: GameZip) = Unit

    /** Game notifications are set from the game screen, which is not part of this program. */
    fun notificationClick(game: GameZip) = Unit

    /** The video is shown on the game screen, which is not part of this program. */
    fun videoClick(game: GameZip) = Unit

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
