package org.melvorix.feed.linelive.presentation.games

import com.melvorix.zip.model.bet.BetInfo
import com.melvorix.zip.model.bet.SimpleBetZip
import com.melvorix.zip.model.bet.SingleBetGame
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip
import couponproviders.CouponEventRequest
import couponproviders.CouponProvider
import feedfilter.FeedsFilterInteractor
import feedfilter.FeedsLineLiveInteractor
import feedresources.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import moxy.InjectViewState
import org.melvorix.domain.betting.feed.linelive.models.Game
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.NavBarRouter
import org.melvorix.ui_common.router.NavBarScreenTypes
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet
import rx.applySchedulers

/**
 * The games of the champs chosen in the feed's filter, narrowed by its search and stream filter.
 * A bet goes to the coupon at once when the coupon is empty; otherwise the user is asked whether
 * it replaces what the coupon holds (the coupon takes its events as a whole).
 */
@InjectViewState
class GamesFeedPresenter(
    private val filterInteractor: FeedsFilterInteractor,
    private val feedsInteractor: FeedsLineLiveInteractor,
    private val couponProvider: CouponProvider,
    private val lottieConfigurator: LottieConfigurator,
    private val navBarRouter: NavBarRouter,
    errorHandler: ErrorHandler,
) : BasePresenter<GamesFeedView>(errorHandler) {

    private var games: List<Game> = emptyList()
    private var pendingBet: Pair<SingleBetGame, BetInfo>? = null
    private var loading: Disposable? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        disposeOnDestroy(filterInteractor.observeGamesMode().subscribe(viewState::setGameMode))
        disposeOnDestroy(filterInteractor.getChampIds().subscribe { load(it) })
    }

    fun onRefresh() {
        load(filterInteractor.getChampIds().blockingFirst())
    }

    private fun load(champIds: Set<Long>) {
        loading?.dispose()
        viewState.showRefreshing()
        loading = feedsInteractor.getGames(champIds)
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

    private fun filter(list: List<Game>, query: String, streamOnly: Boolean): List<Game> =
        list.filter { (!streamOnly || it.zip.hasVideo) && (query.isBlank() || matchName(it.zip).contains(query, ignoreCase = true)) }

    private fun show(list: List<Game>) {
        games = list
        viewState.hideRefreshing()
        if (list.isEmpty()) {
            viewState.showLottieEmptyView(lottieConfigurator.getConfig(LottieSet.GAMES, R.string.feed_empty))
        } else {
            viewState.hideLottieEmptyView()
        }
        viewState.updateItems(list, true)
    }

    fun onBetClicked(gameZip: GameZip, betZip: BetZip) {
        val bet = betOf(gameZip, betZip) ?: return
        disposeOnDestroy(
            couponProvider.eventsCount().applySchedulers().subscribe({ count ->
                if (count == 0L) send(bet) else {
                    pendingBet = bet
                    viewState.showCouponReplaceDialog(bet.first, bet.second)
                }
            }, ::handleError)
        )
    }

    fun onBetLongClicked(gameZip: GameZip, betZip: BetZip) {
        val bet = betOf(gameZip, betZip) ?: return
        viewState.showBetInfoDialog(bet.first, bet.second)
    }

    /** The user agreed that the bet replaces the coupon's events. */
    fun onCouponReplaceRequested() {
        pendingBet?.let(::send)
        pendingBet = null
    }

    fun onCouponDeleteConfirmed(game: SingleBetGame, bet: SimpleBetZip) {
        disposeOnDestroy(couponProvider.sendCoupons(emptyList(), game.live).applySchedulers().subscribe({}, ::handleError))
    }

    fun toCouponClicked() {
        navBarRouter.navigateTo(NavBarScreenTypes.Coupon())
    }

    /** The game screen is not part of this program; a tap on a game's row opens nothing. */
    fun onItemClicked(game: Game) = Unit

    fun onNotificationClicked(game: Game) = Unit

    fun onVideoClicked(game: Game) = Unit

    fun onFavoriteGameClicked(game: Game) = Unit

    fun onFavoriteSubGameClicked(game: GameZip) = Unit

    fun onSubGameClicked(game: GameZip) = Unit

    /** Shows or hides a game's sub-games; the row's counter tells how many there are. */
    fun onCounterClicked(game: Game) {
        val position = games.indexOf(game).takeIf { it >= 0 } ?: return
        game.zip.subGamesExpanded = !game.zip.subGamesExpanded
        viewState.updateCounter(position, game.zip.subGames.size.toLong())
    }

    private fun send(bet: Pair<SingleBetGame, BetInfo>) {
        val (game, info) = bet
        val event = CouponEventRequest(info.gameId, info.groupId, info.betId, info.param, info.coef)
        disposeOnDestroy(
            couponProvider.sendCoupons(listOf(event), game.live)
                .andThen(couponProvider.eventsCount())
                .applySchedulers()
                .subscribe({ count ->
                    val coef = info.coef.toString()
                    viewState.showCouponAdded(count, game.matchName, info.betName, coef, coef)
                }, ::handleError)
        )
    }

    private fun betOf(gameZip: GameZip, betZip: BetZip): Pair<SingleBetGame, BetInfo>? {
        val game = games.firstOrNull { it.zip.id == gameZip.id } ?: return null
        val groupIndex = gameZip.betGroups.indexOfFirst { betZip in it.bets }.takeIf { it >= 0 } ?: return null
        return SingleBetGame(gameZip.id, gameZip.sportId, matchName(gameZip), gameZip.isLive) to
            BetInfo(gameZip.id, game.betGroupIds[groupIndex], betZip.id, betZip.param, betZip.coef, betZip.name)
    }

    private fun matchName(game: GameZip) = "${game.teamOneName} - ${game.teamTwoName}"
}
