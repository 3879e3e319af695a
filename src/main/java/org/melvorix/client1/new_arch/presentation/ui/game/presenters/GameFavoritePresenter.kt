/*
 * Shows one sport game's favourites screen. The game is loaded and kept in cachedGame, and the
 * view is drawn by mapping that game with the current favourite teams and favourite-game flags.
 * User actions add or remove the main game, its sub-games or its teams through the repositories,
 * and a successful action redraws the view. If an action fails with UnauthorizedException, the
 * request is saved in nonAuthFavoriteTeamsInteractor and the login screen opens; observeLogin
 * replays it once the login state turns true. Every change sets wasChanged, which is reported to
 * games analytics in onDestroy.
 */
package org.melvorix.client1.new_arch.presentation.ui.game.presenters

import com.melvorix.onexcore.utils.LogManager
import com.melvorix.onexuser.domain.betting.GameFavoriteByEnum
import com.melvorix.onexuser.domain.exceptions.UnauthorizedException
import com.melvorix.onexuser.domain.user.UserInteractor
import com.melvorix.zip.model.zip.game.GameZip
import analytics.GamesAnalytics
import gs0.FavoriteGamesInteractor
import gs0.NonAuthFavoriteTeamsInteractor
import gt0.SportGameInteractor
import rx.applySchedulers
import rx.withLoading
import hs0.SearchQueryHandler
import io.reactivex.Observable
import io.reactivex.Single
import moxy.InjectViewState
import org.melvorix.analytics.domain.scope.FavouriteAnalytics
import org.melvorix.cyber.game.core.domain.FavoriteTeamsRepository
import org.melvorix.client1.new_arch.presentation.ui.game.entity.SportGameContainer
import org.melvorix.client1.new_arch.presentation.ui.game.view.GameFavoriteView
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import sd0.SportGameMapper
import yr0.FavoriteGameRepository
import zr0.FavouriteGameRequest

@InjectViewState
class GameFavoritePresenter(
    private val gameContainer: SportGameContainer,
    private val sportGameInteractor: SportGameInteractor,
    private val mapper: SportGameMapper,
    private val favoriteRepository: FavoriteTeamsRepository,
    private val favoriteGamesInteractor: FavoriteGamesInteractor,
    private val favoriteGameRepository: FavoriteGameRepository,
    private val gamesAnalytics: GamesAnalytics,
    private val favouriteAnalytics: FavouriteAnalytics,
    private val userInteractor: UserInteractor,
    private val router: Router,
    private val appScreensProvider: AppScreensProvider,
    private val logManager: LogManager,
    private val nonAuthFavoriteTeamsInteractor: NonAuthFavoriteTeamsInteractor,
    errorHandler: ErrorHandler
) : BasePresenter<GameFavoriteView>(errorHandler) {

    /**
     * Set by every favourite-changing action and never reset, so onDestroy reports whether
     * anything changed during the presenter's whole life.
     */
    private var wasChanged = false
    /**
     * Holds an empty GameZip until getGame first emits, then the latest emitted game; every action
     * reads ids, teams and sub-games from it.
     */
    private var cachedGame = GameZip()

    /**
     * Each game emission is stored in cachedGame before loadGame renders it, so later actions use
     * the latest data. Load errors are only logged, not shown, and progress is visible while the
     * stream is loading.
     */
    override fun attachView(view: GameFavoriteView) {
        super.attachView(view)

        sportGameInteractor
            .getGame(gameContainer.gameId, gameContainer.subGameId, gameContainer.live)
            .doOnNext {
                cachedGame = it
            }
            .applySchedulers()
            .withLoading(viewState::showProgress)
            .subscribe(::loadGame, logManager::log)
            .disposeOnDestroy()

        // Started on every attach, after the game subscription, so a replayed favourite action can
        // use the cached game.
        observeLogin()
    }

    fun sendAnalytics() {
        favouriteAnalytics.sendFavoriteScreenShownEvent()
    }

    /**
     * Steps run in a fixed order: the main game, its sub-games, team one, team two, and then the
     * favourite-game flags are recomputed. A removal Completable is turned into true, and
     * gameStatus is the AND of the game-level results. For example, if the main add gives true and
     * the sub-game list add gives false, gameStatus is false. In that case the error message is
     * shown, but the mapped items are still displayed.
     */
    fun addGameToFavorites(add: Boolean) {
        wasChanged = true

        // Built once from the cached ids, so every stage below refers to the same game.
        val request = cachedGame.run { FavouriteGameRequest(id, champId, sportId) }

        val update =
            if (add) {
                favoriteGameRepository.addToFavorites(request)
            } else {
                favoriteGameRepository.removeFromFavorites(request)
                    .andThen(Single.just(true))
            }
        update
            .flatMapObservable { gameStatus ->
                Observable.just(cachedGame.subGames.orEmpty())
                    .map { gameStatus to it }
            }
            .switchMap { (gameStatus, subGames) ->
                val windZipRequests = subGames.map { FavouriteGameRequest(it.id, it.champId, it.sportId) }
                // All sub-games go in one list call, and an empty sub-game list still makes the
                // call.
                if (add) {
                    favoriteGameRepository.addToFavoritesList(windZipRequests)
                } else {
                    favoriteGameRepository.removeFromFavoritesList(windZipRequests)
                        .andThen(Single.just(true))
                }.flatMapObservable { Observable.just(gameStatus && it) }
            }
            .switchMap { gameStatus ->
                val team = SearchQueryHandler(cachedGame.teamOneId, cachedGame.teamOneName, cachedGame.teamOneImages.firstOrNull().orEmpty())
                // The team result is paired with the status so the mapper gets the favourite teams
                // list later.
                if (add) {
                    favoriteRepository.addTeams(listOf(team))
                } else {
                    favoriteRepository.removeTeams(listOf(cachedGame.teamOneId))
                }.map { gameStatus to it }
            }
            .switchMap { (gameStatus, teams) ->
                val team = SearchQueryHandler(cachedGame.teamTwoId, cachedGame.teamTwoName, cachedGame.teamTwoImages.firstOrNull().orEmpty())
                (if (cachedGame.isSingleEvent) {
                    Observable.just(teams)
                } else if (add) {
                    favoriteRepository.addTeams(listOf(team))
                } else {
                    favoriteRepository.removeTeams(listOf(cachedGame.teamTwoId))
                }).map { gameStatus to it }
            }
            .switchMapSingle { (gameStatus, favTeams) ->
                val games = cachedGame.subGames.orEmpty().toMutableList()
                    .apply { add(cachedGame) }
                favoriteGamesInteractor.invoke(games, GameFavoriteByEnum.MAIN_GAME)
                    .map { Triple(gameStatus, favTeams, it) }
            }
            .map { (gameStatus, favTeams, favGames) ->
                val mappedGame = mapper.mapToDisplay(cachedGame, favTeams, favGames)
                gameStatus to mappedGame
            }
            .applySchedulers()
            .subscribe({ (status, sportGameModel) ->
                if (!status) viewState.showFavoritesUpdateError()
                viewState.showFavoriteItems(sportGameModel)
            }, {
                // Saving the add flag and isGame = true lets observeLogin call addGameToFavorites
                // again after login.
                if (it is UnauthorizedException) {
                    nonAuthFavoriteTeamsInteractor.setFavorite(add)
                    nonAuthFavoriteTeamsInteractor.setGame(true)
                    router.navigateTo(appScreensProvider.loginScreen())
                } else {
                    handleError(it)
                    logManager.log(it)
                }
            })
            .disposeOnDestroy()
    }

    /**
     * Changes only the sub-games, not the main game or the teams. On success or failure it reloads
     * from cachedGame, so the view shows whatever state the repository now reports.
     */
    fun toggleSubGames(toggle: Boolean) {
        wasChanged = true

        cachedGame.subGames
            .orEmpty()
            .map { FavouriteGameRequest(it.id, it.champId, it.sportId) }
            .let {
                if (toggle) {
                    favoriteGameRepository.addToFavoritesList(it)
                } else {
                    favoriteGameRepository.removeFromFavoritesList(it)
                        .andThen(Single.just(true))
                }
            }
            .applySchedulers()
            .subscribe({
                if (!it) viewState.showFavoritesUpdateError()
                loadGame(cachedGame)
            }, {
                it.printStackTrace()
                loadGame(cachedGame)
            })
            .disposeOnDestroy()
    }

    /**
     * gameId replaces only the id; the champ and sport ids still come from cachedGame. For
     * example, toggleGame(true, 42) sends id 42 with the main game's champ and sport.
     */
    fun toggleGame(
        toggle: Boolean,
        gameId: Long? = null
    ) {
        wasChanged = true

        cachedGame.run { FavouriteGameRequest(gameId ?: id, champId, sportId) }
            .let {
                if (toggle) {
                    favoriteGameRepository.addToFavorites(it)
                } else {
                    favoriteGameRepository.removeFromFavorites(it)
                        .andThen(Single.just(true))
                }
            }
            .applySchedulers()
            .subscribe({
                // The view is redrawn whether or not the update reported success.
                if (!it) viewState.showFavoritesUpdateError()
                loadGame(cachedGame)
            }, {
                it.printStackTrace()
                loadGame(cachedGame)
            })
            .disposeOnDestroy()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base cleanup and reports whether any favourite action was made.
        gamesAnalytics.setRemovedFavorite(wasChanged = wasChanged)
    }

    /**
     * Toggles one team, then rebuilds the display from the team list it returns and freshly
     * computed game flags.
     */
    fun addTeamToFavorites(teamId: Long, teamName: String, imageId: String, add: Boolean) {
        wasChanged = true
        val team = SearchQueryHandler(teamId, teamName, imageId)
        (if (add)
            favoriteRepository.addTeams(listOf(team))
        else
            favoriteRepository.removeTeams(listOf(teamId)))
                .switchMapSingle { favTeams ->
                    val games =
                        cachedGame.subGames.orEmpty().toMutableList()
                            .apply { add(cachedGame) }
                    favoriteGamesInteractor.invoke(games, GameFavoriteByEnum.MAIN_GAME).map { games ->
                        Pair(favTeams, games)
                    }
                }.map { (teams, favGames) ->
                    mapper.mapToDisplay(cachedGame, teams, favGames)
                }.applySchedulers()
                .subscribe(viewState::showFavoriteItems, {
                    if (it is UnauthorizedException) {
                        // The team and flag are saved so observeLogin can replay this call after
                        // login.
                        nonAuthFavoriteTeamsInteractor.setTeam(team)
                        nonAuthFavoriteTeamsInteractor.setFavorite(add)
                        router.navigateTo(appScreensProvider.loginScreen())
                    } else {
                        handleError(it)
                        logManager.log(it)
                    }
                }).disposeOnDestroy()
    }

    /**
     * distinctUntilChanged keeps a repeated logged-in state from replaying the saved action twice.
     */
    private fun observeLogin() {
        userInteractor.observeLoginState()
            .distinctUntilChanged()
            .applySchedulers()
            .subscribe({
                // Repeats the favourite action that was requested before the user logged in
                if (it.currentState) {
                    val team = nonAuthFavoriteTeamsInteractor.getTeam()
                    val favorite = nonAuthFavoriteTeamsInteractor.getFavorite()
                    // A pending game request takes priority over a pending team request.
                    if (nonAuthFavoriteTeamsInteractor.isGame()) {
                        addGameToFavorites(favorite)
                    } else if (!team.isEmpty) {
                        addTeamToFavorites(
                            team.teamId,
                            team.title,
                            team.imageId,
                            favorite
                        )
                    }
                    // Pending data is cleared after any logged-in emission, even when nothing was
                    // replayed.
                    nonAuthFavoriteTeamsInteractor.removeTeam()
                }
            }, Throwable::printStackTrace).disposeOnDestroy()
    }

    fun goBack() {
        router.exit()
    }

    /**
     * Observable.just emits once, so zipWith pairs the game with only the first favourite teams
     * emission and produces at most one display model per call. The game list and flags come from
     * the game argument, not from cachedGame.
     */
    private fun loadGame(game: GameZip) {
        Observable.just(game)
            .zipWith(favoriteRepository.getFavoriteTeams()) { gameZip, favoriteTeams -> gameZip to favoriteTeams }
            .switchMapSingle {
                val (mainGame, favTeams) = it
                val games = game.subGames.orEmpty().toMutableList()
                    .apply { add(game) }
                favoriteGamesInteractor.invoke(games, GameFavoriteByEnum.MAIN_GAME)
                    .map { favGames ->
                        Triple(mainGame, favTeams, favGames)
                    }
            }
            .map { (mainGame, favTeams, favGames) ->
                mapper.mapToDisplay(mainGame, favTeams, favGames)
            }
            .applySchedulers()
            .subscribe(viewState::showFavoriteItems, {
                // Unlike the load in attachView, errors here are shown through handleError as well
                // as logged.
                handleError(it)
                logManager.log(it)
            })
            .disposeOnDestroy()
    }
}
