/*
 * Loads the games of the filter's champs, stars the user's favourites and narrows the list by the
 * filter's search text and stream switch before the view gets it. A new set of champ ids starts a
 * new load, while a new query or stream switch only refilters the list already loaded. The list
 * last shown stays in games, where the counter, favourite and click handlers read it. pendingBet
 * holds a tapped bet until the user confirms the coupon-replace dialog.
 */
package org.melvorix.feed.linelive.presentation.games

import com.melvorix.zip.model.bet.BetInfo
import com.melvorix.zip.model.bet.SimpleBetZip
import com.melvorix.zip.model.bet.SingleBetGame
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip
import com.melvorix.favorites.data.FavoriteGamesRepository
import couponproviders.CouponAddResult
import couponproviders.CouponEventRequest
import couponproviders.CouponProvider
import favoriterequest.FavouriteGameRequest
import feedfilter.FeedsFilterInteractor
import feedfilter.FeedsLineLiveInteractor
import feedresources.R
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import moxy.InjectViewState
import org.melvorix.domain.betting.feed.linelive.models.Game
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.NavBarRouter
import org.melvorix.ui_common.router.NavBarScreenTypes
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet
import rx.applySchedulers

/**
 * The games of the champs chosen in the feed's filter, narrowed by its search and stream filter.
 * A tapped bet opens its dialog, once the user agreed to empty a coupon that holds other bets; a
 * long tap puts it in the coupon beside them.
 */
@InjectViewState
class GamesFeedPresenter(
    private val filterInteractor: FeedsFilterInteractor,
    private val feedsInteractor: FeedsLineLiveInteractor,
    private val couponProvider: CouponProvider,
    private val lottieConfigurator: LottieConfigurator,
    private val navBarRouter: NavBarRouter,
    private val router: Router,
    private val appScreensProvider: AppScreensProvider,
    private val favoriteGamesRepository: FavoriteGamesRepository,
    errorHandler: ErrorHandler,
) : BasePresenter<GamesFeedView>(errorHandler) {

    /**
     * Holds the filtered list last shown, not everything that was loaded; the positions sent with
     * updateCounter are indexes into it.
     */
    private var games: List<Game> = emptyList()
    /**
     * The bet waiting on the coupon-replace dialog. onCouponReplaceRequested takes it, and a later
     * tap on a bet while the coupon holds events overwrites it.
     */
    private var pendingBet: Pair<SingleBetGame, BetInfo>? = null
    /**
     * The running load; it is disposed before a new one starts, so an older result cannot
     * overwrite a newer one.
     */
    private var loading: Disposable? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        disposeOnDestroy(filterInteractor.observeGamesMode().subscribe(viewState::setGameMode))
        // Each set of champ ids the filter emits starts a new load, which cancels the one before.
        disposeOnDestroy(filterInteractor.getChampIds().subscribe { load(it) })
    }

    fun onRefresh() {
        // Reuses the filter's current champ ids, blocking until the stream gives its first set.
        load(filterInteractor.getChampIds().blockingFirst())
    }

    private fun load(champIds: Set<Long>) {
        loading?.dispose()
        viewState.showRefreshing()
        // Games and favourites are fetched once per load. switchMap pairs that fixed list with the
        // latest query and stream state, so typing or toggling the stream filter refilters without
        // a new request. combineLatest emits only once both filter streams have a value. Any error
        // ends this load.
        loading = feedsInteractor.getGames(champIds)
            .flatMap(::withFavorites)
            .toObservable()
            .switchMap { loaded ->
                Observable.combineLatest(
                    Observable.just(loaded),
                    filterInteractor.getSearchQuery(),
                    filterInteractor.getStreamFilterState(),
                    Function3 { list: List<Game>, query: String, stream: Boolean -> filter(list, query, stream) },
                )
            }
            .applySchedulers()
            .subscribe(::show) {
                viewState.hideRefreshing()
                handleError(it)
            }
            .also(::disposeOnDestroy)
    }

    /**
     * A game stays only if it passes both tests: with streamOnly it must have video, and a
     * non-blank query must occur in its "one - two" name, ignoring case. For example, the query
     * "ha" keeps "Alpha - Beta", and a blank query keeps every game.
     */
    private fun filter(list: List<Game>, query: String, streamOnly: Boolean): List<Game> =
        list.filter { (!streamOnly || it.zip.hasVideo) && (query.isBlank() || matchName(it.zip).contains(query, ignoreCase = true)) }

    private fun show(list: List<Game>) {
        games = list
        viewState.hideRefreshing()
        // The list is empty either when nothing loaded or when the filter removed every game; in
        // both cases the animation takes the list's place.
        if (list.isEmpty()) {
            viewState.showLottieEmptyView(lottieConfigurator.getConfig(LottieSet.GAMES, R.string.feed_empty))
        } else {
            viewState.hideLottieEmptyView()
        }
        viewState.updateItems(list, true)
    }

    fun onBetClicked(gameZip: GameZip, betZip: BetZip) {
        val bet = betOf(gameZip, betZip)
        disposeOnDestroy(
            couponProvider.eventsCount().applySchedulers().subscribe({ count ->
                if (count == 0L) viewState.showBetInfoDialog(bet.first, bet.second) else {
                    pendingBet = bet
                    viewState.showCouponReplaceDialog(bet.first, bet.second)
                }
            }, ::handleError)
        )
    }

    fun onBetLongClicked(gameZip: GameZip, betZip: BetZip) {
        val (game, info) = betOf(gameZip, betZip)
        val event = CouponEventRequest(info.gameId, info.groupId, info.betId, info.param, info.coef)
        disposeOnDestroy(
            couponProvider.addEvent(event, game.live).applySchedulers().subscribe({ result ->
                val coef = betZip.getCoefViewName(false)
                // Added reports the new event count, plus the new type when adding changed the
                // coupon's type. AlreadyAdded offers to remove the bet, which
                // onCouponDeleteConfirmed does once the user confirms. LimitAchieved only shows a
                // message.
                when (result) {
                    is CouponAddResult.Added -> {
                        viewState.showCouponAdded(result.count, game.matchName, info.betName, coef, coef)
                        if (result.typeChanged) viewState.showCouponType(result.type)
                    }
                    CouponAddResult.Changed -> viewState.showCouponChanged(game.matchName, info.betName, coef, coef)
                    CouponAddResult.LimitAchieved -> viewState.showCouponLimitAchieved()
                    CouponAddResult.AlreadyAdded -> viewState.showCouponDeleteDialog(game, betZip)
                }
            }, ::handleError)
        )
    }

    /** The user agreed that the bet replaces the coupon's events: the coupon is emptied and the bet's dialog opens. */
    fun onCouponReplaceRequested() {
        // Does nothing when no bet is waiting. The bet is cleared before the request, so a second
        // confirmation cannot send again.
        val (game, info) = pendingBet ?: return
        pendingBet = null
        disposeOnDestroy(
            couponProvider.sendCoupons(emptyList(), game.live).applySchedulers()
                .subscribe({ viewState.showBetInfoDialog(game, info) }, ::handleError)
        )
    }

    fun onCouponDeleteConfirmed(game: SingleBetGame, bet: SimpleBetZip) {
        disposeOnDestroy(couponProvider.removeEvent(game.gameId, bet.betId, bet.param).applySchedulers().subscribe({}, ::handleError))
    }

    fun toCouponClicked() {
        navBarRouter.navigateTo(NavBarScreenTypes.Coupon())
    }

    fun onItemClicked(game: Game) = openGame(game.zip)

    fun onNotificationClicked(game: Game) {
        // The alerts screen may be null, and then nothing opens.
        with(game.zip) { appScreensProvider.alerts(id, sportId, matchName(this), isLive) }?.let(router::navigateTo)
    }

    /** The game's broadcast plays on its game screen. */
    fun onVideoClicked(game: Game) = openGame(game.zip)

    fun onFavoriteGameClicked(game: Game) = toggleFavorite(game.zip)

    fun onFavoriteSubGameClicked(game: GameZip) = toggleFavorite(game)

    /** The star adds the game to the user's favourite games or takes it off; favourites at their limit refuse it. */
    private fun toggleFavorite(game: GameZip) {
        // The result tells whether the game is starred after the request. If a game that was not
        // starred is still not starred, it was refused and only the message shows. Otherwise the
        // shown list is redrawn, without reloading, with the star set or cleared on that id.
        disposeOnDestroy(
            favoriteGamesRepository.updateFavoriteGame(FavouriteGameRequest(game.id, 0L, false)).applySchedulers()
                .subscribe({ (_, added) ->
                    if (!game.isFavorite && !added) viewState.showExceededGamesInFavor() else show(games.map { it.withFavorite(game.id, added) })
                }, ::handleError)
        )
    }

    /** The games starred as the user's favourites; a guest's, who has none, as they came. */
    private fun withFavorites(list: List<Game>): Single<List<Game>> =
        favoriteGamesRepository.getFavoriteGames()
            .map { favorites -> favorites.fold(list) { games, favorite -> games.map { it.withFavorite(favorite.id, true) } } }
            .onErrorReturnItem(list)

    /**
     * Stars or unstars the main game when its id matches, else any sub-game with that id.
     * withFavorites applies it once per favourite: with favourites [5], a game 2 whose sub-game is
     * 5 gets only that sub-game starred.
     */
    private fun Game.withFavorite(id: Long, favorite: Boolean) = copy(
        zip = if (zip.id == id) zip.copy(isFavorite = favorite) else zip.copy(
            subGames = zip.subGames.map { if (it.id == id) it.copy(isFavorite = favorite) else it },
        ),
    )

    fun onSubGameClicked(game: GameZip) = openGame(game)

    private fun openGame(game: GameZip) {
        router.navigateTo(appScreensProvider.gameScreen(game.id, game.sportId, game.mainGameId, game.subSportId, game.isLive))
    }

    /** Shows or hides a game's sub-games; the row's counter tells how many there are. */
    fun onCounterClicked(game: Game) {
        // A game no longer in the shown list is ignored, for example one from before a refilter;
        // indexOf compares with equals.
        val position = games.indexOf(game).takeIf { it >= 0 } ?: return
        // The flag is flipped in place on the game's zip, not on a copy, so games keeps the same
        // entries.
        game.zip.subGamesExpanded = !game.zip.subGamesExpanded
        viewState.updateCounter(position, game.zip.subGames.size.toLong())
    }

    private fun betOf(gameZip: GameZip, betZip: BetZip): Pair<SingleBetGame, BetInfo> =
        SingleBetGame(gameZip.id, gameZip.sportId, matchName(gameZip), gameZip.isLive) to
            BetInfo(gameZip.id, gameZip.groupIdOf(betZip), betZip.id, betZip.param, betZip.coef, betZip.name)

    /**
     * The same "one - two" text is searched by filter and used as the title of bets and alerts. So
     * the query "a - b" matches "Alpha - Beta" across the two names.
     */
    private fun matchName(game: GameZip) = "${game.teamOneName} - ${game.teamTwoName}"
}
