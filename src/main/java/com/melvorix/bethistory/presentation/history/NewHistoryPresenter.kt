/*
 * Runs the bet history screen: it loads pages of bets for the selected history type and balance,
 * wraps each HistoryItem in a BetHistoryEntry with its tax figures, and sends the results to
 * NewHistoryView. Control usually starts in attachView, which watches login state and calls
 * checkAuthorization; for a signed-in user that loads the saved or fetched balance and subscribes
 * to filter and balance changes. Those paths end in resetHistory, which throttles requests and
 * calls updateHistory, and that call waits, checks authorization, fetches through getHistoryFlow
 * and renders through showHistory. Paging, throttling and empty or error display share the mutable
 * fields historyType, balance, lastItemId, lastRefreshTime, firstLoad and emptyShown.
 * Subscriptions made on attach are dropped on detach and made again on the next attach, while the
 * rest live until the presenter is destroyed.
 */
package com.melvorix.bethistory.presentation.history

import analytics.HistoryAnalytics
import android.os.Bundle
import com.melvorix.bethistory.di.new_history.NewHistoryDependencies
import com.melvorix.bethistory.R
import bethistory.ScreenProvider
import com.melvorix.bethistory.presentation.history.models.BetHistoryTypeModel
import com.melvorix.config.domain.model.settings.CouponType
import com.melvorix.config.domain.model.settings.MenuItem
import com.melvorix.domain.bethistory.interactor.BetHistoryInteractor
import com.melvorix.domain.bethistory.interactor.SaleCouponInteractor
import com.melvorix.domain.bethistory.model.BetHistoryType
import com.melvorix.domain.bethistory.model.CouponStatus
import com.melvorix.domain.bethistory.model.DateFilterType
import com.melvorix.domain.bethistory.model.GeneralBetInfo
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.domain.bethistory.model.TimeType
import com.melvorix.domain.bethistory.model.exception.IllegalSaleBetSumException
import com.melvorix.onexcore.data.errors.IgnoredException
import com.melvorix.onexcore.data.errors.UserAuthException
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.user.UserInteractor
import configs.ConfigInteractor
import coupon.CouponSettings
import historyentries.BetHistoryEntry
import models.BetHistoryResult
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState
import org.melvorix.analytics.domain.scope.DepositAnalytics
import org.melvorix.analytics.domain.scope.NotificationAnalytics
import org.melvorix.analytics.domain.scope.history.HistoryEventType
import org.melvorix.domain.betting.coupon.interactors.EditCouponInteractor
import org.melvorix.tax.GetTaxTestOnUseCase
import org.melvorix.tax.TaxInteractor
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.NavBarRouter
import org.melvorix.ui_common.router.NavBarScreenTypes
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.router.navigation.BlockPaymentNavigator
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieEmptyViewState
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet
import rx.DisposableDelegate
import rx.applyCompletableSchedulers
import rx.applyMaybeSchedulers
import rx.applyObservableSchedulers
import rx.applySingleSchedulers
import rx.retrySingleWithDelay
import rx.withLoading
import configs.SettingsConfig
import java.util.concurrent.TimeUnit

/**
 * Keeps the screen's state across view re-attachments. historyType and betIdToOpen are mutable
 * constructor properties, while balanceId is used only by the init block to save that balance as
 * the history balance.
 */
@InjectViewState
class NewHistoryPresenter(
    private val interactor: BetHistoryInteractor,
    private val balanceInteractor: BalanceInteractor,
    private val screenBalanceInteractor: ScreenBalanceInteractor,
    private val historyAnalytics: HistoryAnalytics,
    private val notificationAnalytics: NotificationAnalytics,
    private val couponInteractor: SaleCouponInteractor,
    private val newHistoryDependencies: NewHistoryDependencies,
    private val userInteractor: UserInteractor,
    private val blockPaymentNavigator: BlockPaymentNavigator,
    private var historyType: BetHistoryType,
    balanceId: Long,
    private var betIdToOpen: Long,
    private val taxInteractor: TaxInteractor,
    private val editCouponInteractor: EditCouponInteractor,
    private val screenProvider: ScreenProvider,
    private val dateFormatter: DateFormatter,
    private val navBarRouter: NavBarRouter,
    private val depositAnalytics: DepositAnalytics,
    private val getTaxTestOnUseCase: GetTaxTestOnUseCase,
    private val lottieConfigurator: LottieConfigurator,
    private val router: Router,
    configInteractor: ConfigInteractor,
    errorHandler: ErrorHandler
) : BasePresenter<NewHistoryView>(errorHandler) {
    /**
     * Both configs are read once at construction, so later config changes are not seen by this
     * presenter.
     */
    private val settings: SettingsConfig = configInteractor.getSettingsConfig()
    private val couponSettings: CouponSettings = configInteractor.getCouponSettings()
    /**
     * The period button needs at least 30 days of allowed period: 30 gives true, 29 gives false.
     */
    private val showPeriodButton = settings.getPeriodDays() >= 30
    /**
     * Held so that openBetInfo can cancel a history load that has not finished; the delegate is
     * built on the presenter's destroy-scoped container.
     */
    private var reUpdateHistoryDisposable: Disposable? by DisposableDelegate(getDestroyDisposable())
    /**
     * Paging cursor sent with each request: null asks for the first page, setLastItemId sets it
     * for the next page, and resetHistory clears it.
     */
    private var lastItemId: String? = null
    private var balance: Balance? = null
    /**
     * Full balance list, kept for the change-balance dialog in onBalanceMenuClick.
     */
    private var balances: List<Balance> = emptyList()
    /**
     * Types offered in the type menu; rebuilt by updateHistoryTypes whenever a balance is applied
     * outside the SALE type.
     */
    private val historyTypes = mutableListOf<BetHistoryType>()
    /**
     * Starts from the persisted setting; onHistoryListLoaded flips it and saves it back.
     */
    private var compactMode = newHistoryDependencies.isCompactMode()
    /**
     * Last summary received, kept so onHistoryListLoaded can put the header back after
     * re-rendering the list.
     */
    private var generalBetInfo: GeneralBetInfo? = null
    /**
     * Time of the last authorized check or delayed reload; showHistoryAfterDelay compares against
     * it with a 2 second gate.
     */
    private var lastUpdateTime: Long = 0
    private var loading = false
    /**
     * Start of the 750 ms throttle window in resetHistory; setHistoryType sets it to 0 so its
     * reload always passes.
     */
    private var lastRefreshTime: Long = 0
    /**
     * Set while the empty view is on screen, so onHistoryListLoaded does not show it a second
     * time.
     */
    private var emptyShown = false
    /**
     * Lets only the first failed request of a fresh list show the error view; it is cleared after
     * a failure and set again by showHistory and resetRefreshing.
     */
    private var firstLoad = true

    init {
        // Shows the coupon-edited notice at most once, because resetEdit clears the flag right
        // after showing it.
        resetEdit()
        // Item updates arrive as a pair of a cashout flag and an item; they are tied to destroy
        // rather than detach, so rows keep updating across view re-attachments.
        interactor.observeHistoryItemUpdates()
            .map { (showCashout, item) -> showCashout to createHistoryItem(item) }
            .applyObservableSchedulers()
            .subscribe({ (showCashout, entry) ->
                showBetItem(showCashout, entry)
            }, { handleError(it, Throwable::printStackTrace) })
            .also { disposeOnDestroy(it) }

        // Removed bet ids are hidden from the list directly, without reloading it.
        interactor.observeRemovedBetIds()
            .applyObservableSchedulers()
            .subscribe(viewState::hideItem, { handleError(it, Throwable::printStackTrace) })
            .also { disposeOnDestroy(it) }

        // Must run after the fields above are initialised, since loadBalance uses the injected
        // interactors.
        loadBalance(balanceId)
    }

    /**
     * Called on every authorized check, and every subscription here is disposed on detach, so each
     * attach makes a new set. Status and time filter changes both go through resetHistory and
     * therefore share its 750 ms throttle.
     */
    fun subscribeForUpdates() {
        interactor.observeStatusFilterChanges()
            .applyObservableSchedulers()
            .subscribe({
                resetHistory()
            }, { handleError(it, Throwable::printStackTrace) })
            .also { disposeOnDetach(it) }

        interactor.observeTimeFilter()
            .applyObservableSchedulers()
            .subscribe({
                resetHistory()
            }, { handleError(it, Throwable::printStackTrace) })
            .also { disposeOnDetach(it) }

        // For each emitted history balance this also fetches the list for balanceType;
        // switchMapSingle drops a pending list fetch when a newer balance arrives. resetHistory
        // runs before applyBalance, yet the request is built only after the 750 ms timer, so it
        // already reads the new balance's currency symbol.
        screenBalanceInteractor.observeBalance(BalanceType.HISTORY)
            .switchMapSingle { balance ->
                screenBalanceInteractor.getBalances(balanceType)
                    .map { balance to it }
            }
            .applyObservableSchedulers()
            .subscribe({ (balance, allBalances) ->
                if (this.balance?.id != balance.id) {
                    resetHistory()
                }
                applyBalance(balance, allBalances)
            }, { handleError(it, Throwable::printStackTrace) })
            .also { disposeOnDetach(it) }
    }

    /**
     * Retries the history balance request RETRY_COUNT times unless it fails with
     * UserAuthException, and shows progress meanwhile. The returned balance is not applied here;
     * success only starts a reload, and the screen's balance comes from the observeBalance
     * subscription.
     */
    fun loadBalanceInfo() {
        screenBalanceInteractor.getBalance(BalanceType.HISTORY)
            .retrySingleWithDelay(
                "NewHistoryPresenter#loadBalanceInfo",
                RETRY_COUNT,
                noRetryExceptions = listOf(UserAuthException::class.java)
            )
            .applySingleSchedulers()
            .withLoading(viewState::showProgress)
            .subscribe({
                resetHistory()
            }, { handleError(it, Throwable::printStackTrace) })
            .also { disposeOnDetach(it) }
    }

    /**
     * The return inside let leaves the whole method. A History argument with balanceId 0 does
     * nothing; one with a different type switches type, which reloads by itself; a missing
     * argument or the same type falls through to the 2 second gated reload.
     */
    fun applyNavBarArguments(data: Bundle) {
        (data.get("nav_bar_screen_type") as? NavBarScreenTypes.History)?.let { history ->
            if (history.balanceId == 0L) return
            val betHistoryType = BetHistoryType.fromId(history.betHistoryTypeId)
            if (historyType != betHistoryType) {
                setHistoryType(betHistoryType)
                return
            }
        }
        showHistoryAfterDelay()
    }

    /**
     * An unauthorized user only gets the sign-in view and a disabled scroll listener. An
     * authorized one has lastUpdateTime stamped, so a showHistoryAfterDelay within 2 seconds does
     * not load twice.
     */
    fun checkAuthorization() {
        userInteractor.isAuthorized()
            .applySingleSchedulers()
            .subscribe({
                viewState.configureNeedAuthView(!it)
                viewState.setupScrollListener(it)
                if (it) {
                    lastUpdateTime = System.currentTimeMillis()
                    // Neither branch fetches the list: SALE only updates menu items, and
                    // refreshHistory updates subscriptions and the date title. The list load comes
                    // from the balance calls below.
                    if (historyType == BetHistoryType.SALE) {
                        showSaleHistory()
                    } else {
                        refreshHistory()
                    }
                    if (interactor.hasHistoryBalance()) {
                        getSavedBalance()
                    } else {
                        loadBalanceInfo()
                    }
                    subscribeForUpdates()
                }
            }, { handleError(it) })
            .also { disposeOnDetach(it) }
    }

    /**
     * Looks up the saved history balance in the list for balanceType and uses the list's instance
     * of it. For example, saved id 5 with list ids [3, 5] keeps 5 and reloads only if the current
     * id differs; with list ids [3, 7] it always reloads and falls back to balance 3.
     */
    fun getSavedBalance() {
        screenBalanceInteractor.getBalance(BalanceType.HISTORY)
            .flatMap { balance ->
                screenBalanceInteractor.getBalances(balanceType)
                    .map { balance to it }
            }
            .applySingleSchedulers()
            .withLoading(viewState::showProgress)
            .subscribe({ (balance, allBalances) ->
                val selectedBalance = allBalances.firstOrNull { it.id == balance.id }
                if (selectedBalance != null) {
                    if (this.balance?.id != balance.id) {
                        resetHistory()
                    }
                    applyBalance(selectedBalance, allBalances)
                } else {
                    resetHistory()
                    applyBalance(allBalances.first(), allBalances)
                }
            }, ::handleError)
            .also { disposeOnDestroy(it) }
    }

    /**
     * Selecting the current balance again does nothing. The field is set before resetHistory so
     * the delayed request uses the new currency. If saving emits on the observed balance stream,
     * that subscriber then finds the ids equal and does not reset again.
     */
    fun onBalanceSelected(balance: Balance) {
        if (this.balance?.id != balance.id) {
            this.balance = balance
            screenBalanceInteractor.saveBalance(BalanceType.HISTORY, balance)
            resetHistory()
            viewState.updateBalance(balance)
        }
    }

    /**
     * Stores the balance without reloading; callers decide whether to reset. The type menu is not
     * rebuilt while the SALE type is shown.
     */
    fun applyBalance(balance: Balance, allBalances: List<Balance>) {
        this.balances = allBalances
        this.balance = balance
        viewState.updateBalance(balance)
        if (historyType != BetHistoryType.SALE) {
            updateHistoryTypes(balance)
        }
    }

    /**
     * distinctUntilChanged drops repeated equal events, and the state comparison also skips events
     * whose previous and current states match. Only a real login or logout re-runs
     * checkAuthorization.
     */
    fun observeLoginState() {
        userInteractor.observeLoginState()
            .distinctUntilChanged()
            .applyObservableSchedulers()
            .subscribe({
                if (it.previousState != it.currentState) {
                    checkAuthorization()
                }
            }, Throwable::printStackTrace)
            .also { disposeOnDetach(it) }
    }

    /**
     * EVENTS and UNSETTLED are always present, so the list has at least two entries, in the order
     * EVENTS, TOTO, AUTO, CASINO, UNSETTLED. TOTO needs the menu item and a balance that is not
     * primaryOrMulti, while AUTO needs AUTO_BETS and a primaryOrMulti balance. For example, a
     * primaryOrMulti balance with both settings and casino off gives EVENTS, AUTO, UNSETTLED.
     */
    fun updateHistoryTypes(balance: Balance) {
        val types = mutableListOf(BetHistoryType.EVENTS)
        if (isMenuItemAvailable(MenuItem.TOTO, balance.primaryOrMulti.not())) {
            types.add(BetHistoryType.TOTO)
        }
        if (couponSettings.getCouponTypes().contains(CouponType.AUTO_BETS) && balance.primaryOrMulti) {
            types.add(BetHistoryType.AUTO)
        }
        if (settings.isCasinoEnabled()) {
            types.add(BetHistoryType.CASINO)
        }
        types.add(BetHistoryType.UNSETTLED)
        historyTypes.clear()
        historyTypes.addAll(types)
        viewState.updateChooseTypeArrowVisibility(historyTypes.size > 1)
    }

    /**
     * True only when the item is configured and the hidden flag is false.
     */
    fun isMenuItemAvailable(item: MenuItem, hidden: Boolean): Boolean =
        couponSettings.getMenuItems().contains(item) && !hidden

    /**
     * Acts on a pending item if the Maybe has one, and an empty Maybe does nothing.
     * enablePushTracking calls this right after allowing tracking, so for an item not yet
     * subscribed the last branch is taken.
     */
    fun subscribeTemporaryItems() {
        interactor.takeTemporaryItem()
            .applyMaybeSchedulers()
            .subscribe({
                val betId = it.betId.toLong()
                if (it.subscribed && betId > 0) {
                    unSubscribeOnBetResult(it)
                } else if (!newHistoryDependencies.isPushTrackingAllowed()) {
                    viewState.showEnablePushTrackingDialog()
                } else {
                    subscribeOnBetResult(it)
                }
            }, Throwable::printStackTrace)
            .also { disposeOnDestroy(it) }
    }

    /**
     * On success the row is redrawn from a local copy with the subscribed flag flipped, not
     * reloaded. The same flipped value is sent to analytics.
     */
    fun subscribeOnBetResult(historyItem: HistoryItem) {
        interactor.subscribeOnResultBet(historyItem.betId.toLong())
            .applyCompletableSchedulers()
            .subscribe({
                viewState.showPushSnackbar(true)
                interactor.clearBetSubscriptions()
                val item = historyItem.copy(subscribed = !historyItem.subscribed)
                val entry = createHistoryItem(item)
                notificationAnalytics.trackBetSubscription(item.betId, item.subscribed)
                viewState.updateItem(entry)
            }, { handleError(it, Throwable::printStackTrace) })
            .also { disposeOnDestroy(it) }
    }

    /**
     * Mirrors subscribeOnBetResult for unsubscribing; the Single's value is ignored and the row is
     * redrawn from the flipped local copy.
     */
    fun unSubscribeOnBetResult(historyItem: HistoryItem) {
        interactor.unSubscribeOnResultBet(historyItem.betId.toLong())
            .applySingleSchedulers()
            .subscribe({
                viewState.showPushSnackbar(false)
                val item = historyItem.copy(subscribed = !historyItem.subscribed)
                val entry = createHistoryItem(item)
                notificationAnalytics.trackBetSubscription(item.betId, item.subscribed)
                viewState.updateItem(entry)
            }, { handleError(it, Throwable::printStackTrace) })
            .also { disposeOnDestroy(it) }
    }

    /**
     * With email checking disabled no date filter dialog is offered at all. A failed check is
     * handled as unverified, so the dialog can still appear through showPeriodButton.
     */
    fun checkEmailActivation() {
        if (settings.isCheckEmailDisabled()) return
        interactor.isMailOrPhoneVerified()
            .applySingleSchedulers()
            .subscribe({
                setupDatePicker(it)
            }, {
                it.printStackTrace()
                setupDatePicker(false)
            })
            .also { disposeOnDestroy(it) }
    }

    /**
     * The result is ignored; only failures are reported.
     */
    fun updateBetSubscriptions() {
        interactor.updateBetSubscriptions()
            .applySingleSchedulers()
            .subscribe({}, { handleError(it, Throwable::printStackTrace) })
            .also { disposeOnDestroy(it) }
    }

    /**
     * Does not fetch the list; it only refreshes bet subscriptions and the date filter title.
     */
    fun refreshHistory() {
        updateBetSubscriptions()
        updateDateFilterTitle()
    }

    /**
     * After the bets are hidden, the confirmation is shown and the list reloads, subject to the
     * resetHistory throttle.
     */
    fun hideBets(timeType: TimeType) {
        interactor.hideBets(timeType)
            .applyCompletableSchedulers()
            .subscribe({
                viewState.showHideHistoryApplied()
                resetHistory()
            }, ::handleError)
            .also { disposeOnDestroy(it) }
    }

    /**
     * Waits DELAY ms, checks authorization, fetches one page and converts it to entries. Toolbar
     * clicks stay disabled while this runs, and setLoadingState picks the spinner. A new call
     * replaces the stored disposable.
     */
    fun updateHistory(loadMore: Boolean) {
        reUpdateHistoryDisposable = Single.timer(DELAY, TimeUnit.MILLISECONDS)
            .flatMap {
                userInteractor.isAuthorized()
            }
            .flatMap { authorized ->
                getHistoryFlow(authorized, loadMore)
            }
            .map { fullHistory ->
                fullHistory.items.map { createHistoryItem(it) } to fullHistory.generalBetInfo
            }
            .applySingleSchedulers()
            .doOnSubscribe {
                viewState.enabledToolbarClicks(false)
            }
            .doFinally {
                viewState.enabledToolbarClicks(true)
            }
            .withLoading { isShow ->
                setLoadingState(loadMore, isShow)
            }
            .subscribe({ (newHistoryList, betInfo) ->
                viewState.enabledToolbarClicks(true)
                showHistory(newHistoryList, loadMore)
                // A summary equal to GeneralBetInfo.empty() leaves the current header and stored
                // info unchanged.
                if (betInfo != GeneralBetInfo.empty()) {
                    setBetInfo(betInfo)
                }

                // The bet to open is looked for only in this page and then cleared either way. For
                // example, with betIdToOpen 42 and no item with id "42" in the page, it is reset
                // to 0 and never opened.
                if (betIdToOpen != 0L) {
                    newHistoryList.firstOrNull { b -> b.historyItem.betId == betIdToOpen.toString() }
                        ?.let { openBetInfo(it.historyItem) }
                    betIdToOpen = 0
                }
            }, { handleError(it) })
    }

    /**
     * An unauthorized user gets an IgnoredException instead of a request. The last argument is
     * true only for the first page of EVENTS, and a missing balance sends an empty currency
     * symbol.
     */
    fun getHistoryFlow(
        authorized: Boolean,
        loadMore: Boolean
    ): Single<BetHistoryResult> {
        return if (authorized) {
            interactor.getHistory(
                historyType,
                lastItemId,
                balance?.currencySymbol ?: "",
                historyType == BetHistoryType.EVENTS && !loadMore
            ).observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    if (firstLoad && !loadMore) {
                        showEmptyView(LottieEmptyViewState.Error)
                    }
                    firstLoad = false
                }
                .observeOn(Schedulers.io())
                .retrySingleWithDelay("NewHistoryPresenter.getHistory", RETRY_COUNT, noRetryExceptions = listOf(UserAuthException::class.java))
        } else {
            Single.error(IgnoredException("The user is not authorized. History check will not complete"))
        }
    }

    fun setLoadingState(
        loadMore: Boolean,
        isShow: Boolean
    ) {
        // True only while a load-more runs, so a view attaching meanwhile asks for that page again.
        loading = loadMore && isShow
        // A page load uses the footer spinner, and a first-page load uses pull-to-refresh.
        if (loadMore) {
            viewState.showLoadMore(isShow)
        } else {
            viewState.showRefreshing(isShow)
        }
    }

    /**
     * The compact or full view event is tracked once per presenter and only for EVENTS.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        if (historyType == BetHistoryType.EVENTS) {
            historyAnalytics.trackEvent(
                if (compactMode) HistoryEventType.BET_HISTORY_VIEW_COMPACT
                else HistoryEventType.BET_HISTORY_VIEW_FULL
            )
        }
        setHistoryTypes(DEFAULT_HISTORY_TYPES)
    }

    /**
     * Every attach restarts login observation and the authorization check. If a page load was
     * running when the view left, the next page is requested again.
     */
    override fun attachView(view: NewHistoryView) {
        super.attachView(view)
        observeLoginState()
        checkAuthorization()
        if (loading) {
            updateHistory(true)
        }
    }

    /**
     * The time filter is cleared only when the presenter was showing SALE history.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (historyType == BetHistoryType.SALE) {
            interactor.clearTimeFilter()
        }
    }

    /**
     * The interactor gets the types only when the current type is among them; for example,
     * UNSETTLED or SALE with DEFAULT_HISTORY_TYPES changes nothing.
     */
    fun setHistoryTypes(types: List<BetHistoryType>) {
        if (types.contains(historyType)) {
            interactor.setBetTypes(types)
        }
    }

    fun openSellPage() {
        historyAnalytics.trackEvent(HistoryEventType.BET_SELL_PAGE_CALL)
        router.navigateTo(screenProvider.historyScreen(BetHistoryType.SALE.id))
    }

    /**
     * Each call flips compact mode, then tracks, persists and re-renders the given list in the new
     * mode. Unlike showHistory, the mode is passed here without the EVENTS restriction, and the
     * header is added back only for EVENTS.
     */
    fun onHistoryListLoaded(historyList: List<BetHistoryEntry>) {
        compactMode = !compactMode
        historyAnalytics.trackEvent(
            if (compactMode) HistoryEventType.BET_HISTORY_VIEW_COMPACT_ACTIVATE
            else HistoryEventType.BET_HISTORY_VIEW_FULL_ACTIVATE
        )
        newHistoryDependencies.saveCompactMode(compactMode)
        updateHistoryView()
        if (historyList.isNotEmpty()) {
            emptyShown = false
            viewState.updateItems(historyList, compactMode)
            val betInfo = generalBetInfo
            if (betInfo != null && historyType == BetHistoryType.EVENTS) {
                viewState.addHeader(betInfo)
            }
            viewState.invalidateView()
        } else {
            if (!emptyShown) {
                emptyShown = true
                showEmptyView(LottieEmptyViewState.NoEvents)
            }
        }
    }

    /**
     * Clears the list and sets firstLoad, so a failure of the next first-page load shows the error
     * view.
     */
    fun resetRefreshing() {
        firstLoad = true
        viewState.updateItems(emptyList(), compactMode)
    }

    fun updateHistoryView() =
        viewState.updateMenuItemsVisibility(
            historyType,
            settings.isHistoryBalanceEnabled(),
            settings.isHistoryFilterEnabled(),
            compactMode
        )

    /**
     * Choosing the current type does nothing. SALE and CASINO have no menu analytics event.
     */
    fun setHistoryType(type: BetHistoryType) {
        if (historyType == type) return
        when (type) {
            BetHistoryType.EVENTS -> historyAnalytics.trackMenuEvent(HistoryEventType.BET_HISTORY_MENU_TYPE_BETS)
            BetHistoryType.TOTO -> historyAnalytics.trackMenuEvent(HistoryEventType.BET_HISTORY_MENU_TYPE_TOTO)
            BetHistoryType.AUTO -> historyAnalytics.trackMenuEvent(HistoryEventType.BET_HISTORY_MENU_TYPE_CLAIMS)
            BetHistoryType.UNSETTLED -> historyAnalytics.trackMenuEvent(HistoryEventType.BET_HISTORY_MENU_TYPE_NONCALC)
            else -> Unit
        }
        // The type is set before the title and menu updates because both read it.
        historyType = type
        viewState.updateToolbarTitle(type)
        updateHistoryView()
        // The list is cleared before the reload for the new type, which the 750 ms throttle must
        // not swallow: a cleared list would stay empty.
        resetRefreshing()
        lastRefreshTime = 0L
        resetHistory()
    }

    /**
     * A balanceId of 0 means no balance was passed. Otherwise the fetched balance is saved as the
     * history balance, which this presenter reads through screenBalanceInteractor.
     */
    fun loadBalance(balanceId: Long) {
        if (balanceId != 0L) {
            balanceInteractor.getBalance(balanceId)
                .doOnSuccess { balance ->
                    screenBalanceInteractor.saveBalance(BalanceType.HISTORY, balance)
                }
                .doOnError(::handleError)
                .applySingleSchedulers()
                .subscribe({}, Throwable::printStackTrace)
                .also { disposeOnDestroy(it) }
        }
    }

    // Refresh requests arriving less than 750 ms after the previous one are ignored
    fun resetHistory() {
        val currentTime = System.currentTimeMillis()
        // For example, with the last refresh at 10 000 ms, a call at 10 500 ms is ignored while
        // one at 10 800 ms passes.
        if (currentTime - lastRefreshTime < 750L) return
        lastRefreshTime = currentTime
        // Clearing the cursor makes the request start from the first page; the view's end-of-list
        // marker is cleared to match.
        lastItemId = null
        viewState.showLastItemsLoaded(false)
        viewState.updateFilterAppearance(hasPendingHistory(historyType))
        updateHistory(false)
    }

    /**
     * Tax is calculated on the stake minus any amount already sold. For example, betSum 100 and
     * oldSaleSum 40 give tax on 60 with the item's coefficient and maximum payout.
     */
    private fun createHistoryItem(
        it: HistoryItem
    ): BetHistoryEntry {
        return BetHistoryEntry(
            historyItem = it,
            taxConfig = taxInteractor.getTaxSystem(),
            calculatedTax = taxInteractor.calculateTax(it.betSum - it.oldSaleSum, it.coefficient, it.maxPayout),
            taxTestEnable = getTaxTestOnUseCase.getTaxTest()
        )
    }

    /**
     * CASINO asks its own filter. Other types compare counts, so 3 selected coupons against 5
     * status codes gives true, and equal counts give false.
     */
    fun hasPendingHistory(type: BetHistoryType): Boolean =
        when (type) {
            BetHistoryType.CASINO -> interactor.getCasinoFilter().hasActiveFilters()
            else -> interactor.getCoupons(type).size != interactor.getStatusCodes(type).size
        }

    /**
     * A non-empty page is appended for load-more or replaces the list otherwise. An empty first
     * page shows the empty view, and an empty next page marks the end of the list. Compact
     * rendering applies only to EVENTS, and the filter is disabled for AUTO and TOTO.
     */
    fun showHistory(newHistoryList: List<BetHistoryEntry>, loadMore: Boolean) {
        firstLoad = true
        val isCompactMode = compactMode && historyType == BetHistoryType.EVENTS
        when {
            newHistoryList.isNotEmpty() && loadMore -> viewState.addItems(newHistoryList)
            newHistoryList.isNotEmpty() && !loadMore -> {
                emptyShown = false
                viewState.updateItems(newHistoryList, isCompactMode)
            }
            newHistoryList.isEmpty() && !loadMore -> {
                emptyShown = true
                showEmptyView(LottieEmptyViewState.NoEvents)
            }
            newHistoryList.isEmpty() && loadMore -> viewState.showLastItemsLoaded(true)
            else -> return
        }
        viewState.setFilterEnabled(historyType !in arrayOf(BetHistoryType.AUTO, BetHistoryType.TOTO))
    }

    /**
     * Only refreshes the menu items for the current type and settings; it loads no list.
     */
    fun showSaleHistory() =
        viewState.updateMenuItemsVisibility(
            historyType,
            settings.isHistoryBalanceEnabled(),
            settings.isHistoryFilterEnabled(),
            compactMode
        )

    /**
     * TOTO and CASINO open their own screens, and every other type switches the nav bar to
     * Popular.
     */
    fun openTypeScreen() {
        when (historyType) {
            BetHistoryType.TOTO -> router.navigateTo(screenProvider.totoScreen())
            BetHistoryType.CASINO -> router.navigateTo(screenProvider.casinoScreen())
            else -> navBarRouter.navigateTo(NavBarScreenTypes.Popular())
        }
    }

    /**
     * Waits DELAY ms, re-fetches the item for the current type and rebuilds its entry with the
     * same tax rules as createHistoryItem. A SALE item whose sale sum is 0.0 is hidden instead of
     * updated.
     */
    fun delayBetItemUpdate(bet: BetHistoryEntry): Disposable =
        Observable.timer(DELAY, TimeUnit.MILLISECONDS)
            .flatMapSingle {
                interactor.updateHistoryItem(bet.historyItem, historyType)
            }
            .map {
                BetHistoryEntry(
                    historyItem = it,
                    taxConfig = taxInteractor.getTaxSystem(),
                    calculatedTax = taxInteractor.calculateTax(it.betSum - it.oldSaleSum, it.coefficient, it.maxPayout),
                    taxTestEnable = getTaxTestOnUseCase.getTaxTest()
                )
            }
            .applyObservableSchedulers()
            .subscribe({
                if (it.historyItem.betHistoryType == BetHistoryType.SALE && it.historyItem.saleSum == 0.0) {
                    viewState.hideItem(it.historyItem.betId)
                } else {
                    viewState.updateItem(it)
                }
            }, ::handleError)

    /**
     * With the cashout block the given entry is shown at once; otherwise the row is refreshed from
     * the server after the delay.
     */
    fun showBetItem(shouldShowCashoutBlock: Boolean, bet: BetHistoryEntry) {
        if (shouldShowCashoutBlock) {
            viewState.updateItem(bet)
        } else {
            delayBetItemUpdate(bet)
        }
    }

    /**
     * NoEvents uses the history animation with a casino-specific or general title, and every other
     * state uses the error animation and message.
     */
    fun showEmptyView(state: LottieEmptyViewState) {
        val emptyTitleRes = if (historyType == BetHistoryType.CASINO) {
            R.string.history_bets_casino_empty
        } else {
            R.string.bet_market_empty_bets_do_more_bets
        }
        if (state == LottieEmptyViewState.NoEvents) {
            viewState.showEmptyView(lottieConfigurator.getConfig(LottieSet.HISTORY, emptyTitleRes))
        } else {
            viewState.showEmptyView(lottieConfigurator.getConfig(LottieSet.ERROR, R.string.data_retrieval_error))
        }
    }

    fun onDateFilterSelected(dateType: DateFilterType) {
        when (dateType) {
            // The custom picker opens with no start chosen and is limited to the configured
            // period.
            DateFilterType.CUSTOM -> viewState.showDatePicker(0, settings.getPeriodDays())
            DateFilterType.SEND_HISTORY -> viewState.showSendMailDatePicker(0)
            else -> {
                interactor.setDateFilter(dateType)
                updateDateFilterTitle()
            }
        }
    }

    /**
     * A finish of 0 means only the start is picked, so the picker reopens from that start.
     * Otherwise seconds become milliseconds, for example 1 000 s to 1 000 000 ms, and the range is
     * stored before CUSTOM is selected.
     */
    fun onDateRangeSelected(startSec: Long, finishSec: Long) {
        if (finishSec == 0L) {
            viewState.showDatePicker(startSec, settings.getPeriodDays())
        } else {
            interactor.setTimeRange(startSec * 1000, finishSec * 1000, TimeUnit.MILLISECONDS)
            interactor.setDateFilter(DateFilterType.CUSTOM)
            updateDateFilterTitle()
        }
    }

    /**
     * Same two-step picking as onDateRangeSelected, but the finished range is mailed instead of
     * filtering the list.
     */
    fun onSendHistoryRange(startSec: Long, finishSec: Long) {
        if (finishSec == 0L) viewState.showSendMailDatePicker(startSec)
        else sendToMail(startSec, finishSec)
    }

    /**
     * Seconds are passed unchanged, and progress shows until the send finishes.
     */
    fun sendToMail(startSec: Long, finishSec: Long) {
        interactor.sendHistoryOnMail(startSec, finishSec)
            .applySingleSchedulers()
            .withLoading(viewState::showProgress)
            .subscribe({
                viewState.showHistorySent()
            }, ::handleError)
            .also { disposeOnDestroy(it) }
    }

    fun showEmptyHistory() {
        emptyShown = true
        showEmptyView(LottieEmptyViewState.NoEvents)
    }

    /**
     * Stored as well as shown, so the header can be rebuilt after the compact mode toggles.
     */
    fun setBetInfo(generalBetInfo: GeneralBetInfo) {
        this.generalBetInfo = generalBetInfo
        viewState.addHeader(generalBetInfo)
    }

    fun showGeneralBetInfo(generalBetInfo: GeneralBetInfo) {
        viewState.showInfoDialog(generalBetInfo)
    }

    /**
     * Each model marks whether it is the current type, and the menu opens only when there is more
     * than one type.
     */
    fun showHistoryTypeMenu() {
        if (historyTypes.size > 1) {
            val list = ArrayList<BetHistoryTypeModel>(historyTypes.size)
            historyTypes.forEach { type ->
                list.add(BetHistoryTypeModel(type, type == historyType))
            }
            val allowBalanceSwitching = settings.isTypeChooserEnabled()
            viewState.showChooseBetHistoryTypeDialog(list, allowBalanceSwitching)
        }
    }

    fun updateDateFilterTitle() {
        val dateFilterType = interactor.getDateFilter()
        // A preset position is shown only for non-custom filters when the period button exists.
        // Otherwise the start and end dates of the range are shown.
        if (dateFilterType != DateFilterType.CUSTOM && showPeriodButton) {
            viewState.showDateFilterName(dateFilterPosition(dateFilterType))
        } else {
            // Both ends come from the interactor for the current type, formatted the same way.
            val startDate = dateFormatter.formatDate(true, interactor.getStartTimeSeconds(historyType))
            val endDate = dateFormatter.formatDate(true, interactor.getEndTimeSeconds(historyType, false))
            viewState.showDateFilterName(startDate, endDate)
        }
    }

    fun onStatusFilterClick() {
        historyAnalytics.trackEvent(HistoryEventType.BET_HISTORY_STATUS_FILTER)
        // CASINO has its own filter screen, and every other type opens the status dialog.
        if (historyType != BetHistoryType.CASINO) {
            viewState.showStatusFilterDialog(historyType)
        } else {
            router.navigateTo(screenProvider.casinoFilterScreen())
        }
    }

    fun onMenuTypeHide() {
        historyAnalytics.trackMenuEvent(HistoryEventType.BET_HISTORY_MENU_TYPE_HIDE)
        // The hide options are limited by the configured period days.
        viewState.showHideHistoryDialog(settings.getPeriodDays())
    }

    fun onBalanceMenuClick() {
        historyAnalytics.trackEvent(HistoryEventType.BET_HISTORY_BALANCE_ACTIVE_MENU)
        viewState.showChangeBalance(balances, historyType)
    }

    /**
     * One-shot: the notice is shown and the edited flag is cleared in the same call.
     */
    fun resetEdit() {
        if (editCouponInteractor.isCouponEdited()) {
            viewState.showCouponEdited()
            editCouponInteractor.setCouponEdited(false)
        }
    }

    /**
     * TOTO and AUTO ignore the cursor, so scrolling to the end loads no further pages for them.
     */
    fun setLastItemId(lastItemId: String) {
        if (historyType != BetHistoryType.TOTO && historyType != BetHistoryType.AUTO) {
            this.lastItemId = lastItemId
            updateHistory(true)
        }
    }

    fun setupDatePicker(emailActivated: Boolean) {
        // The dialog is shown when the period button exists or when email is verified on EVENTS
        // with period enabled; the two flags tell the dialog which options to offer.
        val isMyToto = emailActivated && historyType == BetHistoryType.EVENTS && settings.isPeriodEnabled()
        if (showPeriodButton || isMyToto) {
            historyAnalytics.trackEvent(HistoryEventType.BET_HISTORY_PERIOD_BUTTON)
            viewState.showDateFilterDialog(showPeriodButton, isMyToto)
        }
    }

    // Reloads the history only if at least 2 seconds passed since the last update
    fun showHistoryAfterDelay() {
        // For example, with lastUpdateTime 5 000 ms, a call at 6 500 ms is 1 500 ms later, so it
        // only stops the refresh spinner.
        if (System.currentTimeMillis() - lastUpdateTime >= 2000L) {
            lastUpdateTime = System.currentTimeMillis()
            resetRefreshing()
            resetHistory()
        } else {
            viewState.showRefreshing(false)
        }
    }

    /**
     * Casino items open nothing. Disposing the stored load keeps a pending delayed reload from
     * finishing after leaving the screen.
     */
    fun openBetInfo(item: HistoryItem) {
        if (item.betHistoryType != BetHistoryType.CASINO) {
            historyAnalytics.trackEvent(HistoryEventType.BET_HISTORY_BET_INFO)
            router.navigateTo(screenProvider.betInfoScreen(item))
            reUpdateHistoryDisposable?.dispose()
        }
    }

    fun openCouponScreen() {
        router.navigateTo(screenProvider.couponScreen())
    }

    fun openPromoScreen() {
        router.navigateTo(screenProvider.promoScreen())
    }

    /** The screen's sign-in button. */
    fun openFirstScreen() {
        router.navigateTo(screenProvider.loginScreen())
    }

    /** The screen's registration button. */
    fun openSecondScreen() {
        router.navigateTo(screenProvider.registrationScreen())
    }

    fun onBackPressed() {
        router.exit()
    }

    /**
     * Saves the permission first, so subscribeTemporaryItems takes its subscribing branch.
     */
    fun enablePushTracking() {
        newHistoryDependencies.setPushTrackingAllowed(true)
        subscribeTemporaryItems()
    }

    /**
     * The click is tracked even when no balance is known, but navigation needs a balance id.
     */
    fun onDepositClicked() {
        depositAnalytics.trackDepositClick()
        balance?.let {
            blockPaymentNavigator.navigate(router, true, it.id)
        }
    }

    /**
     * Selling is offered only for ACCEPTED bets outside TOTO. The dialog gets a copy of the item
     * carrying the fresh sale sum.
     */
    fun onSaleButtonClicked(item: HistoryItem) {
        historyAnalytics.trackEvent(HistoryEventType.BET_HISTORY_SALE_FOR)
        if (historyType != BetHistoryType.TOTO && item.status == CouponStatus.ACCEPTED) {
            interactor.getSaleBetSum(item.betId)
                .applySingleSchedulers()
                .withLoading { viewState.showRefreshing(it) }
                .subscribe({
                    viewState.showSaleDialog(item.copy(saleSum = it.saleSum))
                }, ::handleError)
                .also { disposeOnDestroy(it) }
        }
    }

    /**
     * On success the view is told which item was sold, and failures go to onSaleError with that
     * item.
     */
    fun onSaleConfirmed(item: HistoryItem, saleSum: Double) {
        couponInteractor.saleCoupon(item.betId, 0.0, saleSum, 0.0)
            .applyObservableSchedulers()
            .withLoading(viewState::showProgress)
            .subscribe({
                viewState.showCouponSold(item)
            }, { onSaleError(it, item) })
            .also { disposeOnDestroy(it) }
    }

    /**
     * When the error carries a current sale sum, the row is updated to it at once through the
     * cashout path. The error is shown in every case.
     */
    fun onSaleError(throwable: Throwable, item: HistoryItem) {
        if (throwable is IllegalSaleBetSumException) {
            val updatedItem = item.copy(saleSum = throwable.value.saleSum)
            showBetItem(true, createHistoryItem(updatedItem))
        }
        viewState.onError(throwable)
    }

    /**
     * A subscribed bet with a positive id is unsubscribed. Otherwise, with system notifications
     * off or push tracking not allowed, the item goes to subscribeToBet and the matching settings
     * screen or dialog is shown; only when both are on does it subscribe directly.
     */
    fun onBetSubscriptionClicked(item: HistoryItem, notificationsEnabled: Boolean) {
        val betId = item.betId.toLong()
        if (item.subscribed && betId > 0L) {
            unSubscribeOnBetResult(item)
        } else if (!notificationsEnabled) {
            interactor.subscribeToBet(item)
            viewState.openSystemNotificationSettings()
        } else if (!newHistoryDependencies.isPushTrackingAllowed()) {
            interactor.subscribeToBet(item)
            viewState.showEnablePushTrackingDialog()
        } else {
            subscribeOnBetResult(item)
        }
    }

    /**
     * Decides which balance list the balance lookups fetch: MULTI for TOTO and AUTO, HISTORY for
     * every other type.
     */
    val balanceType: BalanceType
        get() = if (listOf(BetHistoryType.TOTO, BetHistoryType.AUTO).contains(historyType)) {
            BalanceType.MULTI
        } else {
            BalanceType.HISTORY
        }

    /**
     * DELAY is the wait in ms before history and item reloads, and RETRY_COUNT is passed to each
     * retry helper.
     */
    companion object {
        val DEFAULT_HISTORY_TYPES = listOf(BetHistoryType.EVENTS, BetHistoryType.TOTO, BetHistoryType.AUTO, BetHistoryType.CASINO)
        private const val DELAY = 750L
        private const val RETRY_COUNT = 3
    }
}
