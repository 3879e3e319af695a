package com.melvorix.bethistory.presentation.coupon

import betmappers.BetInfoMapper
import betsettings.BetSettingsPrefsRepository
import coefviewprefs.CoefViewPrefsRepository
import com.melvorix.domain.bethistory.interactor.BetHistoryInteractor
import com.melvorix.onexcore.data.errors.ErrorsCode
import com.melvorix.onexcore.data.errors.UserAuthException
import com.melvorix.onexcore.data.model.ServerException
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexcore.utils.ValueType
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.repositories.CurrencyRepository
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.SubscriptionManager
import com.melvorix.zip.model.zip.applyFavoriteStates
import com.melvorix.zip.model.zip.game.GameContainer
import com.melvorix.zip.model.zip.game.GameZip
import currency.Currency
import events.EventsRepository
import favorites.FavoriteGamesInteractor
import io.reactivex.disposables.Disposable
import moxy.InjectViewState
import n00.v_2
import org.melvorix.domain.betting.betconstructor.interactors.CoefViewPrefsInteractor
import org.melvorix.domain.betting.interactors.BetInteractor
import org.melvorix.domain.betting.interactors.DeferredBetInteractor
import org.melvorix.domain.betting.models.BetResult
import org.melvorix.domain.betting.models.EnCoefCheck
import org.melvorix.ui_common.R
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.router.navigation.BlockPaymentNavigator
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet
import rxextensions.RelatedUpdaterDelegate
import rx.applySchedulers
import rxextensions.applySingleSchedulers
import rxextensions.retryWithDelay
import rxextensions.setSingleStartTerminateWatcher
import rxextensions.setStartTerminateWatcher
import tracking.CacheTrackInteractor
import trackingmappers.TrackGameInfoMapper

@InjectViewState
class CouponEditEventPresenter(
    private val game: GameContainer,
    private val repository: EventsRepository,
    private val favoriteGamesInteractor: FavoriteGamesInteractor,
    private val betHistoryInteractor: BetHistoryInteractor,
    private val cacheTrackInteractor: CacheTrackInteractor,
    private val coefViewPrefsInteractor: CoefViewPrefsInteractor,
    private val subscriptionManager: SubscriptionManager,
    private val trackGameInfoMapper: TrackGameInfoMapper,
    private val betInfoMapper: BetInfoMapper,
    private val coefViewPrefsRepository: CoefViewPrefsRepository,
    private val currencyRepository: CurrencyRepository,
    private val betSettingsPrefsRepository: BetSettingsPrefsRepository,
    private val betInteractor: BetInteractor,
    private val deferredBetInteractor: DeferredBetInteractor,
    private val balanceInteractor: BalanceInteractor,
    private val blockPaymentNavigator: BlockPaymentNavigator,
    private val lottieConfigurator: LottieConfigurator,
    private val router: Router,
    errorHandler: ErrorHandler
) : BasePresenter<CouponEditEventView>(errorHandler) {

    private var gameZip: GameZip? = null
    /**
     * Assigning a new subscription goes through RelatedUpdaterDelegate, bound to
     * destroyDisposable.
     */
    var subGameUpdater: Disposable? by RelatedUpdaterDelegate(destroyDisposable)
    private val defaultTabs = listOf(0, 1, 2)
    /**
     * Tabs are pushed to the view only once per presenter, even if showTabs is called again.
     */
    private var needsTabSetup = true

    /**
     * Order matters only for the load: subscribeToTrackGames and updateFavorites both skip work
     * while gameZip is null, so on the first attach they have no effect until invalidateMain has
     * delivered a game.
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
        return betSettingsPrefsRepository.getCoefficientCheck()
    }

    fun subscribeToTrackGames() {
        val disposable = cacheTrackInteractor.getTrackedGamesObservable()
            .applySchedulers()
            .b1(
                {
                    val current = gameZip
                    if (current != null) {
                        val trackedBets = cacheTrackInteractor.checkTracked(
                            trackGameInfoMapper.toTrackGameInfo(current),
                            current.allBets.map { bet ->
                                betInfoMapper.toBetInfo(bet, coefViewPrefsRepository.getSavedCoefViewType())
                            }
                        )
                        // Marks every bet of the game with the tracked flag of its matching cached bet
                        current.betGroups.forEach { group ->
                            group.bets.map { bet ->
                                val betInfo = trackedBets.firstOrNull { info ->
                                    bet.betId == info.betId &&
                                        bet.gameId == info.gameId &&
                                        bet.playerId == info.playerId &&
                                        bet.param == info.param
                                }
                                // A bet with no matching cached entry is reset to untracked, so a
                                // bet dropped from tracking loses its flag on the next emission,
                                // not just newly tracked ones gaining it.
                                bet.isTracked = betInfo?.isTracked ?: false
                            }
                        }
                        // The same object is reassigned after its bets were mutated in place, then
                        // redrawn so the new tracked flags reach the view.
                        gameZip = current
                        showGame(current)
                    }
                },
                Throwable::printStackTrace
            )
        // Tied to detach because attachView subscribes again on every attach; a longer lifetime
        // would stack one subscription per attach.
        disposeOnDetach(disposable)
    }

    fun invalidateMain() {
        // Retries up to Int.MAX_VALUE times with a delay of 2, with UserAuthException passed as
        // the excluded type.
        subGameUpdater = repository.getEventsGame(game.gameId, game.live)
            .retryWithDelay(
                "BetEventPresenter.invalidateMain",
                Int.MAX_VALUE,
                2L,
                listOf(UserAuthException::class.java)
            )
            .O { betHistoryInteractor.cacheGame(it) }
            .f1(y00.a_2.c())
            .z0(p00.a_2.a())
            .setStartTerminateWatcher(viewState::showLoading)
            .b1(
                { onGameLoaded(it) },
                { processError(it, Throwable::printStackTrace) })
    }

    fun makeApprovedBet() {
        // Replays the bet stored by handleBetError on BetExistsError; it relies on that bet having
        // been set earlier.
        makeQuickBetBet(deferredBetInteractor.getDeferredBet(), true)
    }

    fun makeQuickBetBet(bet: BetZip, approvedBet: Boolean) {
        // The coefficient check is read once, before the balance lookup, so the bet uses the
        // setting in force when the bet was requested.
        val checkedValue = getCoefCheck()
        val disposable = balanceInteractor.lastBalance()
            .D { balance -> balance.currencyId }
            .u { id -> currencyRepository.getCurrencyById(id) }
            .D { currency -> Pair(betSettingsPrefsRepository.getQuickBetValue(currency.id), currency) }
            .u { invalidateBet(bet, checkedValue, it, approvedBet) }
            .applySingleSchedulers()
            .setSingleStartTerminateWatcher(viewState::showLoading)
            .O(
                { },
                { error -> handleBetError(error, bet) }
            )
        // Held until destroy rather than detach, so a bet already sent is not cut off when the
        // view detaches, for example on rotation.
        disposeOnDestroy(disposable)
    }

    fun invalidateBet(
        bet: BetZip,
        checkedValue: EnCoefCheck,
        pair: Pair<Double, Currency>,
        approvedBet: Boolean
    ): v_2<Pair<BetResult, String>> {
        // sum is the saved quick-bet value for the currency of the last balance; the result pairs
        // the server result with that sum formatted using the same currency's symbol.
        val (sum, currency) = pair
        return betInteractor.makeBet(
            betInfoMapper.toBetInfo(bet, coefViewPrefsInteractor.getCoefViewType()),
            checkedValue,
            sum,
            true,
            approvedBet = approvedBet
        ).D { betResult ->
            Pair(betResult, MoneyFormatter.format(sum, currency.symbol, ValueType.AMOUNT))
        }
    }

    fun showCashOut(betZip: BetZip) {
        // Does nothing when cash-out is not available for the bet.
        if (betZip.cashOutAvailable) {
            viewState.showCashOutDialog(betZip)
        }
    }

    fun showTabs() {
        if (needsTabSetup) {
            viewState.setTabs(defaultTabs)
            needsTabSetup = false
        }
    }

    fun goBack() {
        router.exit()
    }

    fun onGameLoaded(value: GameZip) {
        this.gameZip = value
        showGame(value)
    }

    fun openBlockPayment() {
        blockPaymentNavigator.navigate(router, true)
    }

    fun handleBetError(throwable: Throwable, bet: BetZip) {
        if (throwable is ServerException) {
            val errorCode = throwable.errorCode

            if (errorCode == ErrorsCode.TryAgainLaterError) {
                // A null server message is shown as an empty string.
                viewState.showTryAgainLaterError(throwable.message ?: "")
            } else if (errorCode == ErrorsCode.BetExistsError) {
                // The rejected bet is kept so that makeApprovedBet can resend the same bet with
                // approvedBet set to true once the user confirms in the dialog.
                deferredBetInteractor.setDeferredBet(bet)
                viewState.showBetExistsDialog(throwable.message ?: "")
            } else if (errorCode == ErrorsCode.InsufficientFunds) {
                viewState.showInsufficientFundsError(throwable)
            } else {
                handleError(throwable)
            }
        } else {
            handleError(throwable)
        }
    }

    fun clearBets() {
        deferredBetInteractor.clearDeferredBet()
    }

    fun showGame(value: GameZip) {
        // Loading is hidden in both branches, including when the game has no bet groups.
        viewState.showLoading(false)
        // A game with no bet groups shows the error animation instead of an empty list.
        if (value.betGroups.isNotEmpty()) {
            viewState.setGame(value, coefViewPrefsInteractor.getCoefViewType())
        } else {
            viewState.showEmptyView(
                lottieConfigurator.getLottieConfig(LottieSet.ERROR, R.string.current_event_bet_error)
            )
        }
    }

    fun updateFavorites() {
        // With no game loaded yet, favorites are not checked at all.
        val gameZip1 = gameZip ?: return
        favoriteGamesInteractor.checkFavorites(listOf(gameZip1))
            .Q(y00.a_2.c())
            .E(p00.a_2.a())
            .O(
                { isFavorite ->
                    gameZip?.applyFavoriteStates(subscriptionManager, isFavorite)
                    showGame(gameZip1)
                },
                Throwable::printStackTrace
            )
    }

    companion object
}
