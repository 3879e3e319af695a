/*
 * Drives a screen that shows one game's betting markets and lets the user place quick bets on
 * them. Each attach loads the game from the events repository, listens to the track cache to flag
 * tracked bets, and refreshes favorite and subscription state. All three paths write the shared
 * gameZip and redraw through showGame. A quick bet finds the user's currency from the last
 * balance, takes the stored quick-bet sum for that currency and sends the bet. When the server
 * reports that the bet already exists, the bet is kept as deferred so makeApprovedBet can resend
 * it as approved.
 */
package com.melvorix.bethistory.presentation.coupon

import betmappers.BetInfoMapper
import eventrepositories.CoefViewPrefsRepository
import com.melvorix.domain.bethistory.interactor.BetHistoryInteractor
import com.melvorix.onexcore.data.errors.ErrorsCode
import com.melvorix.onexcore.data.errors.UserAuthException
import com.melvorix.onexcore.data.model.ServerException
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameContainer
import com.melvorix.zip.model.zip.game.GameZip
import currencies.CurrencyModel
import currencies.UserCurrencyInteractor
import events.EventsRepository
import com.melvorix.onexuser.domain.betting.GameFavoriteByEnum
import gs0.FavoriteGamesInteractor
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import moxy.InjectViewState
import org.melvorix.domain.betting.betconstructor.interactors.CoefViewPrefsInteractor
import org.melvorix.domain.betting.interactors.BetInteractor
import org.melvorix.domain.betting.interactors.BetSettingsInteractor
import org.melvorix.domain.betting.interactors.DeferredBetInteractor
import bets.BetResult
import providers.SubscriptionManagerProvider
import org.melvorix.domain.betting.models.EnCoefCheck
import org.melvorix.ui_common.R
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.router.navigation.BlockPaymentNavigator
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet
import rxutils.RelatedUpdaterDelegate
import rx.applySchedulers
import rx.applySingleSchedulers
import rx.retryWithDelay
import rx.withLoading
import st0.CacheTrackInteractor
import trackingmappers.TrackGameInfoMapper

@InjectViewState
class CouponEditEventPresenter(
    private val game: GameContainer,
    private val repository: EventsRepository,
    private val favoriteGamesInteractor: FavoriteGamesInteractor,
    private val betHistoryInteractor: BetHistoryInteractor,
    private val cacheTrackInteractor: CacheTrackInteractor,
    private val coefViewPrefsInteractor: CoefViewPrefsInteractor,
    private val subscriptionManager: SubscriptionManagerProvider,
    private val trackGameInfoMapper: TrackGameInfoMapper,
    private val betInfoMapper: BetInfoMapper,
    private val coefViewPrefsRepository: CoefViewPrefsRepository,
    private val currencyRepository: UserCurrencyInteractor,
    private val betSettingsPrefsRepository: BetSettingsInteractor,
    private val betInteractor: BetInteractor,
    private val deferredBetInteractor: DeferredBetInteractor,
    private val balanceInteractor: BalanceInteractor,
    private val blockPaymentNavigator: BlockPaymentNavigator,
    private val lottieConfigurator: LottieConfigurator,
    private val router: Router,
    errorHandler: ErrorHandler
) : BasePresenter<CouponEditEventView>(errorHandler) {

    /**
     * Latest loaded copy of the game, null until the first load finishes; track and favorite
     * updates read it and do nothing while it is null.
     */
    private var gameZip: GameZip? = null
    /**
     * Setting this hands the new subscription to RelatedUpdaterDelegate, which is built with the
     * presenter's destroy disposable.
     */
    var subGameUpdater: Disposable? by RelatedUpdaterDelegate(getDestroyDisposable())
    /**
     * Positions of the items expanded the first time tabs are shown.
     */
    private val defaultTabs = listOf(0, 1, 2)
    /**
     * Cleared after the first showTabs call, so later calls leave the user's expansion state
     * alone.
     */
    private var needsTabSetup = true

    /**
     * Runs on each attach, and the load starts first. On the first attach updateFavorites returns
     * at once because gameZip is still null, so favorites for a newly loaded game come from
     * onGameLoaded instead.
     */
    override fun attachView(view: CouponEditEventView) {
        super.attachView(view)
        invalidateMain()
        subscribeToTrackGames()
        updateFavorites()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initViews()
    }

    fun getCoefCheck(): EnCoefCheck {
        return betSettingsPrefsRepository.getCoefCheck()
    }

    /**
     * Each emission of the track cache rechecks every bet of the loaded game against the cache and
     * redraws the game. Emissions before the first load are ignored, and the subscription ends on
     * detach.
     */
    fun subscribeToTrackGames() {
        val disposable = cacheTrackInteractor.observeTrack()
            .applySchedulers()
            .subscribe(
                {
                    val current = gameZip
                    if (current != null) {
                        val trackedBets = cacheTrackInteractor.checkTracked(
                            trackGameInfoMapper.toTrackGameInfo(current),
                            current.betGroups.flatMap { it.bets }.map { bet ->
                                betInfoMapper.toBetInfo(bet)
                            }
                        )
                        // Marks every bet of the game with the tracked flag of its matching cached bet
                        current.betGroups.forEach { group ->
                            group.bets.map { bet ->
                                val betInfo = trackedBets.firstOrNull { info ->
                                    bet.id == info.betId &&
                                        bet.gameId == info.gameId &&
                                        bet.playerId == info.playerId &&
                                        bet.param == info.param
                                }
                                // A bet with no matching entry in the checked list is shown as not
                                // tracked.
                                bet.isTracked = betInfo?.isTracked ?: false
                            }
                        }
                        gameZip = current
                        showGame(current)
                    }
                },
                Throwable::printStackTrace
            )
        disposeOnDetach(disposable)
    }

    /**
     * Each loaded game is added to the coupon through the history interactor before it reaches the
     * view, and progress is shown while loading.
     */
    fun invalidateMain() {
        // Retries without end with a delay of 2, with UserAuthException passed as the excluded
        // type.
        subGameUpdater = repository.getEventsGame(game.gameId, game.live)
            .retryWithDelay(
                "BetEventPresenter.invalidateMain",
                2L,
                listOf(UserAuthException::class.java)
            )
            .doOnNext { betHistoryInteractor.addGameToCoupon(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .withLoading(viewState::showProgress)
            .subscribe(
                { onGameLoaded(it) },
                { handleError(it, Throwable::printStackTrace) })
    }

    /**
     * Resends the bet that handleBetError stored after a BetExistsError, this time flagged as
     * approved.
     */
    fun makeApprovedBet() {
        makeQuickBetBet(deferredBetInteractor.getDeferredBet(), true)
    }

    /**
     * The coefficient check setting is read once, at call time. The chain goes from balance to
     * currency id, then to the currency model, then to the quick-bet sum stored for that currency
     * id. For example, a stored 50.0 for the balance's currency becomes the stake. Success is
     * ignored, and errors go to handleBetError with the same bet. Unlike the screen's other
     * subscriptions, this one is kept until destroy rather than detach.
     */
    fun makeQuickBetBet(bet: BetZip, approvedBet: Boolean) {
        val checkedValue = getCoefCheck()
        val disposable = balanceInteractor.lastBalance()
            .map { balance -> balance.currencyId }
            .flatMap { id -> currencyRepository.getCurrency(id) }
            .map { currency -> Pair(betSettingsPrefsRepository.getQuickBetValue(currency.id), currency) }
            .flatMap { invalidateBet(bet, checkedValue, it, approvedBet) }
            .applySingleSchedulers()
            .withLoading(viewState::showProgress)
            .subscribe(
                { },
                { error -> handleBetError(error, bet) }
            )
        disposeOnDestroy(disposable)
    }

    /**
     * Places the bet with the given sum, then pairs the result with that sum formatted with the
     * currency's symbol.
     */
    fun invalidateBet(
        bet: BetZip,
        checkedValue: EnCoefCheck,
        pair: Pair<Double, CurrencyModel>,
        approvedBet: Boolean
    ): Single<Pair<BetResult, String>> {
        val (sum, currency) = pair
        return betInteractor.makeBet(
            betInfoMapper.toBetInfo(bet),
            checkedValue,
            sum,
            true,
            approvedBet = approvedBet
        ).map { betResult ->
            Pair(betResult, MoneyFormatter.format(sum, currency.symbol))
        }
    }

    fun showCashOut(betZip: BetZip) {
        // A blocked bet can't be picked.
        if (!betZip.blocked) {
            viewState.onBetZipUpdated(betZip)
        }
    }

    fun showTabs() {
        if (needsTabSetup) {
            viewState.setExpandedItems(defaultTabs)
            needsTabSetup = false
        }
    }

    fun goBack() {
        router.exit()
    }

    /**
     * The game is stored before updateFavorites runs, because that method does nothing while
     * gameZip is null.
     */
    fun onGameLoaded(value: GameZip) {
        this.gameZip = value
        showGame(value)
        updateFavorites()
    }

    fun openBlockPayment() {
        blockPaymentNavigator.navigate(router, true)
    }

    /**
     * A BetExistsError stores the bet as the deferred bet before asking the user, and
     * makeApprovedBet later reads that stored bet. A null server message is shown as empty text.
     * Errors that are not server errors, and other server codes, go to the common handler.
     */
    fun handleBetError(throwable: Throwable, bet: BetZip) {
        if (throwable is ServerException) {
            val errorCode = throwable.errorCode

            if (errorCode == ErrorsCode.TryAgainLaterError) {
                viewState.showError(throwable.message ?: "")
            } else if (errorCode == ErrorsCode.BetExistsError) {
                deferredBetInteractor.setDeferredBet(bet)
                viewState.showBetAlreadyHasDialog(throwable.message ?: "")
            } else if (errorCode == ErrorsCode.InsufficientFunds) {
                viewState.showInsufficientFundsDialog(throwable)
            } else {
                handleError(throwable)
            }
        } else {
            handleError(throwable)
        }
    }

    /**
     * Drops the deferred bet that handleBetError kept for makeApprovedBet.
     */
    fun clearBets() {
        deferredBetInteractor.clearDeferredBet()
    }

    /**
     * Progress is always hidden first. A game with no bet groups shows the error animation with
     * the current-event message instead of an empty list.
     */
    fun showGame(value: GameZip) {
        viewState.showProgress(false)
        if (value.betGroups.isNotEmpty()) {
            viewState.showGame(value, coefViewPrefsInteractor.isCoefView())
        } else {
            viewState.showEmptyView(
                lottieConfigurator.getConfig(LottieSet.ERROR, R.string.current_event_bet_error)
            )
        }
    }

    /**
     * Nothing happens before the first load. Otherwise it asks which of the loaded game's ids are
     * favorites, then copies gameZip with the favorite flag and the subscription state from the
     * subscription manager and redraws it. The subscription ends on detach.
     */
    fun updateFavorites() {
        val loadedGame = gameZip ?: return
        val disposable = favoriteGamesInteractor(listOf(loadedGame), GameFavoriteByEnum.MAIN_GAME)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { isFavorite ->
                    gameZip = gameZip?.copy(isFavorite = loadedGame.id in isFavorite, isSubscribed = subscriptionManager.isSubscribed(loadedGame.id))
                    gameZip?.let { showGame(it) }
                },
                Throwable::printStackTrace
            )
        disposeOnDetach(disposable)
    }

    companion object
}
