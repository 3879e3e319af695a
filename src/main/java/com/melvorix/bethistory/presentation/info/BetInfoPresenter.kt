/*
 * Drives the bet detail screen for one history item. On each attach it reloads the coupon through
 * one of three interactor paths chosen by history type, then pushes the coupon, a sale sum and a
 * tax block to the view. The loaded coupon replaces the mutable item, and every later action
 * (menu, sale, subscription, navigation) reads that item, so each action sees the latest loaded
 * state. An editable coupon with unfinished live events starts a separate live stream held in
 * reDisposable, and detachView disposes it. Sales and bet-result subscriptions are Rx streams
 * disposed on destroy, while cyber analytics run in a coroutine scope that onDestroy cancels.
 */
package com.melvorix.bethistory.presentation.info

import analytics.HistoryAnalytics
import historyentries.BetHistoryEntry
import com.melvorix.bethistory.presentation.dialogs.HistoryMenuItemType
import com.melvorix.data.bethistory.config.BetHistoryMenuType
import com.melvorix.domain.bethistory.interactor.BetHistoryInfoInteractor
import com.melvorix.domain.bethistory.interactor.BetHistoryInteractor
import com.melvorix.domain.bethistory.interactor.SaleCouponInteractor
import com.melvorix.domain.bethistory.model.BetHistoryType
import com.melvorix.domain.bethistory.model.CouponStatus
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.domain.bethistory.model.exception.IllegalSaleBetSumException
import com.melvorix.onexcore.data.model.ServerException
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.zip.model.EventItem
import com.melvorix.zip.model.coupon.CouponType
import com.melvorix.zip.model.statistic_feed.SimpleGame
import com.melvorix.zip.model.zip.game.GameZip
import configs.ConfigInteractor
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import moxy.InjectViewState
import org.melvorix.analytics.domain.AnalyticsEventModel
import org.melvorix.analytics.domain.CyberAnalyticUseCase
import org.melvorix.analytics.domain.scope.history.HistoryEventType
import org.melvorix.tax.GetTaxTestOnUseCase
import org.melvorix.tax.TaxInteractor
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.router.navigation.GameScreenFactory
import org.melvorix.ui_common.utils.ErrorHandler
import couponutils.BetHistoryPolicy
import rx.DisposableDelegate
import rx.applySchedulers
import rx.withLoading
import screens.ScreenProvider
import java.util.concurrent.TimeUnit

/**
 * Built with the history item to show and a balance id; a balanceId of 0 makes full refreshes use
 * the screen balance instead of a specific one.
 */
@InjectViewState
class BetInfoPresenter(
    private val betInfoInteractor: BetHistoryInfoInteractor,
    private val betHistoryInteractor: BetHistoryInteractor,
    private val couponInteractor: SaleCouponInteractor,
    private val mainConfig: ConfigInteractor,
    private val historyAnalytics: HistoryAnalytics,
    private val screenProvider: ScreenProvider,
    private var item: HistoryItem,
    private val balanceId: Long,
    private val taxInteractor: TaxInteractor,
    private val getTaxTestOnUseCase: GetTaxTestOnUseCase,
    private val dateFormatter: DateFormatter,
    private val gameScreenCyberFactory: GameScreenFactory,
    private val cyberAnalyticUseCase: CyberAnalyticUseCase,
    private val router: Router,
    errorHandler: ErrorHandler,
    coroutineDispatchers: CoroutineDispatchers
) : BasePresenter<BetInfoView>(errorHandler) {

    /**
     * Uses the main dispatcher and is cancelled in onDestroy, so analytics launched from it stop
     * with the presenter.
     */
    private val scope = CoroutineScope(coroutineDispatchers.main())
    /**
     * Holds the live-update subscription from loadCouponWithBalance, and detachView disposes it;
     * the delegate is built around getDestroyDisposable().
     */
    private var reDisposable by DisposableDelegate(getDestroyDisposable())
    /**
     * Rebuilt by updateMenu, and addMenuItem writes into it directly while buildMenuItems runs.
     */
    private val menuItems = mutableListOf<HistoryMenuItemType>()
    /**
     * Set by checkLiveEvents; while true, the next full refresh also asks for live data.
     */
    private var hasLiveEvents = false
    /**
     * Set by reloadCoupon so that loading shows as a refresh; showSubscribeState clears it when
     * loading ends.
     */
    private var refreshRequested = false
    /**
     * Stays true until the first successful updateCoupon. While true it forces live data and skips
     * the one-second delay.
     */
    private var initialLoad = true

    /**
     * Entries added through here appear only if the settings config lists their type.
     */
    private fun addMenuItem(type: BetHistoryMenuType) {
        if (mainConfig.getSettingsConfig().getHistoryMenuTypes().contains(type)) {
            menuItems.add(HistoryMenuItemType.fromMenuType(type))
        }
    }

    /**
     * Every attach reloads, so a return to the screen refreshes the coupon and can restart the
     * live stream that detachView stopped.
     */
    override fun attachView(view: BetInfoView) {
        super.attachView(view)
        loadCoupon()
    }

    /**
     * An event counts only if it is live and unfinished, and only on an editable coupon; e.g. one
     * live unfinished event on an AUTOBET_ACTIVATED coupon leaves hasLiveEvents false, and no
     * stream starts.
     */
    private fun checkLiveEvents(events: List<EventItem>) {
        hasLiveEvents = events.any { !it.isFinished && it.isLive } && isCouponEditable()
        if (hasLiveEvents) syncLiveUpdates()
    }

    private fun buildMenuItems() = buildList {
        // Sale, edit and insurance entries are offered only for accepted coupons that are not
        // TOTO.
        if (item.status == CouponStatus.ACCEPTED && item.betHistoryType != BetHistoryType.TOTO) {
            // Sale needs a positive offer and no insurance; e.g. an EXPRESS with saleSum 50,
            // insurancePercent 0 and outSum 0 gets SALE, AUTOSALE and EDIT_COUPON, each only if
            // configured.
            if (item.saleSum > 0 && item.insurancePercent == 0) {
                addMenuItem(BetHistoryMenuType.SALE)
                addMenuItem(BetHistoryMenuType.AUTOSALE)

                if (listOf(
                        CouponType.SINGLE,
                        CouponType.EXPRESS
                    ).contains(item.couponType) && item.outSum == 0.0
                ) {
                    addMenuItem(BetHistoryMenuType.EDIT_COUPON)
                }
            }
            // Insurance stays offered until 100 percent is insured, and only while nothing is paid
            // out and no auto-sale order exists.
            if (item.insurancePercent < 100
                && item.outSum == 0.0
                && !item.isAutoSaleOrder
                && listOf(
                    CouponType.SINGLE,
                    CouponType.EXPRESS
                ).contains(item.couponType)
            ) {
                addMenuItem(BetHistoryMenuType.INSURANCE)
            }
        }

        // Any payout so far (outSum above 0) makes the payout history entry available.
        if (item.outSum > 0) {
            addMenuItem(BetHistoryMenuType.HISTORY)
        }

        // SHARE checks the config itself because it goes into the returned list and not through
        // addMenuItem.
        if (item.status != CouponStatus.PURCHASING
            && item.status != CouponStatus.REMOVED
            && item.betHistoryType != BetHistoryType.AUTO
            && item.couponType != CouponType.TOTO_1X
            && mainConfig.getSettingsConfig().getHistoryMenuTypes()
                .contains(BetHistoryMenuType.SHARE)
        ) add(HistoryMenuItemType.SHARE)
        // Only an auto bet still in AUTOBET_WAITING can be cancelled.
        if (item.betHistoryType == BetHistoryType.AUTO
            && item.status == CouponStatus.AUTOBET_WAITING
        ) add(HistoryMenuItemType.CANCEL)

        // Hiding applies to event bets that are not accepted, and only when the common config
        // enables it.
        if (item.betHistoryType == BetHistoryType.EVENTS
            && item.status != CouponStatus.ACCEPTED
            && mainConfig.getCommonConfig().isHideEnabled()
        ) add(HistoryMenuItemType.HIDE)
        // Copy is offered in every status except the two auto-bet states listed.
        if (item.status !in listOf(
                CouponStatus.AUTOBET_WAITING,
                CouponStatus.AUTOBET_DROPPED
            )
        ) add(HistoryMenuItemType.COPY)
        // Print uses the same status and type exclusions as SHARE but is gated by the common
        // config.
        if (item.status != CouponStatus.PURCHASING
            && item.status != CouponStatus.REMOVED
            && item.betHistoryType != BetHistoryType.AUTO
            && item.couponType != CouponType.TOTO_1X
            && mainConfig.getCommonConfig().isPrintEnabled()
        ) add(HistoryMenuItemType.PRINT)

        // Offered for a lost coupon that still has unsettled bets, e.g. betCount 5 with
        // finishedBetCount 3.
        if (item.status == CouponStatus.LOST && item.betCount > item.finishedBetCount) {
            add(HistoryMenuItemType.DUPLICATE_COUPON)
        }
    }

    /**
     * Stops the live stream; attachView starts a fresh load when the view returns.
     */
    override fun detachView(view: BetInfoView) {
        super.detachView(view)
        reDisposable?.dispose()
    }

    /**
     * AUTO coupons reuse the current item, TOTO coupons are fetched by coupon number, and every
     * other type is refreshed from the server with a balance.
     */
    private fun loadCoupon() {
        when (item.betHistoryType) {
            BetHistoryType.AUTO -> getCouponInfo()
            BetHistoryType.TOTO -> getTotoCouponInfoNew()
            else -> updateCoupon()
        }
    }

    /**
     * Dropped or activated auto bets count as not editable, so they get no menu and no live
     * stream.
     */
    private fun isCouponEditable() =
        item.status !in listOf(
            CouponStatus.AUTOBET_DROPPED,
            CouponStatus.AUTOBET_ACTIVATED
        )

    fun openGameById(gameId: Long) {
        router.navigateTo(screenProvider.gameScreen(gameId))
    }

    fun closeScreen() {
        router.exit()
    }

    fun onBackClicked() {
        router.exit()
    }

    private fun applyCouponInfo(
        couponInfo: HistoryItem,
        eventItems: List<EventItem>
    ) {
        // Stored first so that menus and later actions work on the loaded coupon.
        item = couponInfo
        val saleSum =
            if (couponInfo.betHistoryType == BetHistoryType.SALE) {
                // SALE history shows the offer minus the stake still in play; e.g. saleSum 80,
                // betSum 100 and oldSaleSum 30 give 80 - 70 = 10. Other types pass 0.
                couponInfo.saleSum - (couponInfo.betSum - couponInfo.oldSaleSum)
            } else {
                .0
            }
        val taxRates = taxInteractor.getTaxSystem()
        val calculatedTax =
            taxInteractor.calculateTax(couponInfo.betSum - couponInfo.oldSaleSum, couponInfo.coefficient, couponInfo.maxPayout)
        val taxTestOn = getTaxTestOnUseCase.getTaxTest()
        val info = BetHistoryEntry(
            couponInfo,
            taxRates,
            calculatedTax,
            taxTestOn
        )

        viewState.init(info, saleSum)
        viewState.updateItems(item, eventItems)

        // In test mode the server's taxBet is shown as it is, and the rate chain is skipped.
        if (taxTestOn) {
            viewState.showTax(couponInfo.taxBet, couponInfo.currencySymbol, couponInfo.status)
        } else {
            // Nothing is shown unless the policy allows it, given whether the computed tax is
            // positive. The rates are then tested in a fixed order and the first positive one
            // picks the layout, so VAT together with payout withholding takes the first branch,
            // and VAT alone reaches only the last one.
            if (!BetHistoryPolicy.isTaxAvailable(couponInfo, info.calculatedTax.taxSum > .0)) return
            // The gross-win details (excise on the stake) have a rate of their own; they were once
            // tested on the gross-win rate a second time and so never shown.
            if (taxRates.vatTaxPercent > 0 && taxRates.payoutWithholdingTaxPercent > 0) viewState.showTax22BetEt(info)
            else if (taxRates.payoutWithholdingTaxPercent > 0) viewState.showTaxFee(info)
            else if (taxRates.winWithholdingTaxPercent > 0) viewState.showTaxParipesaZm(info)
            else if (taxRates.vatStakeTaxPercent > 0) viewState.showTaxMelbetEt(info)
            else if (taxRates.withholdingTaxPercent > 0) showRefundState(info)
            else if (taxRates.winTaxFeePercent > 0) viewState.showTaxMelbetZm(info)
            else if (taxRates.incomeTaxPercent > 0) viewState.showTaxForBet22Ug(info)
            else if (taxRates.exciseTaxPercent > 0) viewState.showTaxExcise(info)
            else if (taxRates.stakeWithholdingTaxPercent > 0) showCashOutState(info)
            else if (taxRates.taxFeePercent > 0) viewState.showTaxEt(info)
            else if (taxRates.vatTaxPercent > 0) showPayoutAmount(info)
        }
    }

    /**
     * TOTO events and events of listed sport ids open nothing. A finished event opens the simple
     * game screen; any other event opens the statistics screen.
     */
    fun onEventClick(eventItem: EventItem) {
        if (item.betHistoryType == BetHistoryType.TOTO) return
        if (skippedGameIds.contains(eventItem.sportId)) return
        if (eventItem.isFinished) openGameScreen(eventItem)
        else openGameStatistics(eventItem)
    }

    fun updateMenu() {
        // Coupons that are not editable lose the whole menu container.
        if (isCouponEditable()) {
            // The clear must come first, because buildMenuItems appends config-gated entries
            // straight into menuItems while it runs, and its returned entries are added after
            // them.
            menuItems.clear()
            menuItems.addAll(buildMenuItems())
            // The sale mode covers accepted coupons outside TOTO and AUTO; the second flag shows
            // the menu only when it has entries.
            val saleMode =
                item.status == CouponStatus.ACCEPTED
                        && item.betHistoryType != BetHistoryType.TOTO
                        && item.betHistoryType != BetHistoryType.AUTO
            viewState.configureMenuVisibility(saleMode, menuItems.isNotEmpty())
        } else {
            viewState.hideMenuContainer()
        }
    }

    fun showHistoryItem() {
        viewState.showMoreMenu(item)
    }

    fun reloadCoupon() {
        // Makes showSubscribeState use the refresh indicator for this load.
        refreshRequested = true
        loadCoupon()
    }

    fun showSaleOffer() {
        historyAnalytics.trackEvent(HistoryEventType.BET_SELL_HISTORY_CALL)
        viewState.showQuickSale(item)
    }

    fun onSaleConfirmed(item: HistoryItem, sum: Double) {
        historyAnalytics.trackEvent(HistoryEventType.BET_SELL_ACCEPT_SELL)
        // The bet id comes from the item parameter, not the field; success goes to onSaleSuccess
        // and failure to onSaleError through handleError.
        couponInteractor
            .saleCoupon(
                betId = item.betId,
                remainingSum = .0,
                sellSum = sum,
                autoSaleSum = -1.0
            )
            .applySchedulers()
            .withLoading(::showSubscribeState)
            .subscribe({ onSaleSuccess() }, { handleError(it, ::onSaleError) })
            .apply { disposeOnDestroy(this) }
    }

    private fun onSaleError(throwable: Throwable) {
        // A rejected sum stores the server's new saleSum and shows it, and a server error is
        // logged to analytics with its code; in every case the error then reaches the view.
        when (throwable) {
            is IllegalSaleBetSumException ->
                throwable.value
                    .also {
                        // The sale sum the server offers now replaces the item's, so the reopened
                        // dialog shows it. The error is still reported below.
                        item = item.copy(
                            saleSum = it.saleSum
                        )
                    }
                    .also {
                        viewState.updateSaleSum(item)
                    }
            is ServerException -> {
                historyAnalytics.trackEvent(HistoryEventType.BET_SELL_ERROR, throwable.errorCode.toString())
            }
        }
        viewState.onError(throwable)
    }

    fun cancelBet() {
        // The result of the delete is not awaited; the screen exits at once.
        betHistoryInteractor.deleteHistoryItem(item.betId)
        router.exit()
    }

    fun toggleSubscription() {
        val betId = item.betId.toLong()
        when {
            // Only a subscribed item with a positive bet id is unsubscribed. Anything else goes to
            // subscribe, including a subscribed item whose id is 0.
            item.subscribed && betId > 0 -> unSubscribeOnBetResult()
            else -> subscribeOnBetResult()
        }
    }

    private fun onSaleSuccess() {
        historyAnalytics.trackEvent(HistoryEventType.BET_SELL_DONE)
        viewState.showSuccessfulSale()
        // Updates the shared history selection with false before leaving the screen.
        betHistoryInteractor.updateHistoryItemSelection(false, item)
        router.exit()
    }

    private fun openGameStatistics(eventItem: EventItem) {
        historyAnalytics.trackEvent(HistoryEventType.BET_INFO_STATISTICS)
        // Events of the DOTA_AN sport also send a cyber analytics event keyed by subGameId.
        if (eventItem.sportId == DOTA_AN) {
            sendCyberAnalyticEvent(eventItem.subGameId.toString())
        }
        // The event counts as live if it is flagged live or its start date has passed; e.g. a
        // pre-match event that started a minute ago opens as live.
        router.navigateTo(
            gameScreenCyberFactory.createGameScreen(
                GameZip(
                    id = eventItem.mainGameId,
                    subGameId = eventItem.subGameId,
                    champName = eventItem.tournamentName,
                    champId = eventItem.champId,
                    sportId = eventItem.sportId,
                    isLive = eventItem.isLive || dateFormatter.toDate(eventItem.dateStart).before(java.util.Date())
                ),
                mainGameId = eventItem.mainGameId
            )
        )
    }

    private fun openGameScreen(item: EventItem) {
        historyAnalytics.trackEvent(HistoryEventType.BET_INFO_GAME)
        // A positive subGameId wins, and a subGameId of 0 falls back to mainGameId; missing team
        // images become empty strings.
        val gameId = if (item.subGameId > 0L) item.subGameId else item.mainGameId
        val game = SimpleGame(
            gameId = gameId,
            sportId = item.sportId,
            constId = item.constId,
            teamOneId = item.teamOneId,
            dateStart = item.dateStart,
            team2Name = item.team2Name,
            champName = item.champName,
            liveChampName = item.liveChampName,
            isLive = false,
            gameOne = item.teamOneImages.firstOrNull() ?: "",
            gameTwo = item.teamTwoImages.firstOrNull() ?: ""
        )
        router.navigateTo(
            screenProvider.simpleGameScreen(
                simpleGame = game
            )
        )
    }

    private fun sendCyberAnalyticEvent(gameId: String) {
        // Fire-and-forget in the presenter scope; it is cancelled along with the scope in
        // onDestroy.
        scope.launch {
            cyberAnalyticUseCase(
                AnalyticsEventModel(
                    gameId = gameId,
                    entryPointType = AnalyticsEventModel.EntryPointType.BET_HISTORY_SCREEN,
                    eventType = AnalyticsEventModel.EventType.OPEN_GAME_SCREEN
                )
            )
        }
    }

    private fun showRefundState(info: BetHistoryEntry) {
        // The refund block is shown only for a positive tax sum and hidden otherwise.
        val isRefundAmountExists = info.calculatedTax.taxSum > .0

        if (isRefundAmountExists) viewState.showTaxGw(info) else viewState.hideTaxGw()
    }

    private fun showCashOutState(info: BetHistoryEntry) {
        // The cash-out block is shown only for a positive tax sum; otherwise the hideTaxEt view is
        // used.
        val isCashOutAmountExists = info.calculatedTax.taxSum > .0

        if (isCashOutAmountExists) viewState.showTaxCoMz(info) else viewState.hideTaxEt()
    }

    private fun showPayoutAmount(info: BetHistoryEntry) {
        // Shown even when the sum is zero, formatted by MoneyFormatter.
        val amount = info.calculatedTax.taxSum
        viewState.showTaxHar(MoneyFormatter.format(amount))
    }

    private fun showSubscribeState(isSubscribed: Boolean) {
        // Gets its loading state from withLoading. A refresh uses the refresh indicator, and the
        // false report clears refreshRequested so that later loads show normal loading.
        if (refreshRequested) viewState.showRefreshing(isSubscribed)
        else viewState.showLoading(isSubscribed)

        if (!isSubscribed) refreshRequested = false
    }

    private fun syncLiveUpdates() {
        // Starts the live stream while live events exist and disposes any running one otherwise.
        if (hasLiveEvents) loadCouponWithBalance()
        else reDisposable?.dispose()
    }

    override fun onDestroy() {
        // Coroutines are cancelled before the base teardown runs.
        scope.coroutineContext.cancel()
        super.onDestroy()
    }

    private fun subscribeOnBetResult() {
        betHistoryInteractor
            .subscribeOnResultBet(item.betId.toLong())
            .applySchedulers()
            .subscribe({
                // The subscribed flag is flipped, not set to true. The view and the shared
                // selection then get the new item, and failures are only printed.
                item = item.copy(subscribed = !item.subscribed)
                viewState.showPushSnackbar(true)
                viewState.updateBetSubscription(item.subscribed)
                betHistoryInteractor.updateHistoryItemSelection(true, item)
            }, { handleError(it, Throwable::printStackTrace) })
            .apply { disposeOnDestroy(this) }
    }

    private fun unSubscribeOnBetResult() {
        betHistoryInteractor
            .unSubscribeOnResultBet(item.betId.toLong())
            .applySchedulers()
            .subscribe({
                // Mirrors subscribeOnBetResult, with the snackbar told that the bet was
                // unsubscribed.
                item = item.copy(subscribed = !item.subscribed)
                viewState.showPushSnackbar(false)
                viewState.updateBetSubscription(item.subscribed)
                betHistoryInteractor.updateHistoryItemSelection(true, item)
            }, { handleError(it, Throwable::printStackTrace) })
            .apply { disposeOnDestroy(this) }
    }

    private fun updateCoupon() {
        // An item without a bet id fetches nothing and shows no loading.
        if (item.betId.isEmpty()) return
        // Live data is requested when the coupon is accepted, has live events, is being refreshed
        // or is loading for the first time. After the first load an accepted coupon waits one
        // second, so its reload arrives after 1000 ms while the first load runs at once.
        betInfoInteractor
            .let {
                // A non-zero balanceId selects the balance-specific request; 0 uses the screen's
                // balance.
                if (balanceId != 0L) {
                    it.updateCouponByBalance(
                        couponId = item.betId,
                        type = item.betHistoryType,
                        currency = item.currencySymbol,
                        live = item.status == CouponStatus.ACCEPTED
                                || hasLiveEvents
                                || refreshRequested
                                || initialLoad,
                        balanceId = balanceId
                    )
                } else {
                    it.updateCouponByScreenBalance(
                        couponId = item.betId,
                        type = item.betHistoryType,
                        currency = item.currencySymbol,
                        live = item.status == CouponStatus.ACCEPTED
                                || hasLiveEvents
                                || refreshRequested
                                || initialLoad
                    )
                }
            }
            .delay(if (!initialLoad && item.status == CouponStatus.ACCEPTED) 1000L else 0L, TimeUnit.MILLISECONDS)
            .applySchedulers()
            .withLoading(::showSubscribeState)
            .subscribe({ (couponInfo, eventItems) ->
                item = couponInfo
                // Cleared before applyCouponInfo, so that every later load gets the delay rule and
                // the plain live flag.
                initialLoad = false
                applyCouponInfo(couponInfo, eventItems)
                // Runs after the view is updated and may start the live stream.
                checkLiveEvents(eventItems)
            }, ::handleError)
            .apply(::disposeOnDetach)
    }

    /**
     * AUTO bets are not refetched: the current item is reused and only its event items are loaded.
     */
    private fun getCouponInfo() {
        betInfoInteractor
            .getBetInfo(item)
            .applySchedulers()
            .withLoading(::showSubscribeState)
            .subscribe({ eventItems ->
                applyCouponInfo(item, eventItems)
                // Runs after the view is updated and may start the live stream.
                checkLiveEvents(eventItems)
            }, ::handleError)
            .apply(::disposeOnDetach)
    }

    // Periodic refresh while the coupon has live events; replaces the previous subscription
    private fun loadCouponWithBalance() {
        // Results only update the view, and live events are not rechecked here, so the stream runs
        // until detachView disposes it.
        if (item.betId.isEmpty()) return
        betInfoInteractor.updateLive(
            couponId = item.betId,
            type = item.betHistoryType,
            currency = item.currencySymbol
        )
            .applySchedulers()
            .subscribe({ (couponInfo, eventItems) ->
                applyCouponInfo(couponInfo, eventItems)
            }, ::handleError)
            .also { reDisposable = it }
    }

    /**
     * TOTO coupons are fetched by coupon number and currency.
     */
    private fun getTotoCouponInfoNew() {
        betInfoInteractor.getTotoCouponInfoNew(
            couponNumber = item.betId,
            currencySymbol = item.currencySymbol
        )
            .applySchedulers()
            .withLoading(::showSubscribeState)
            .subscribe({ (couponInfo, eventItems) ->
                applyCouponInfo(couponInfo, eventItems)
                // Runs after the view is updated and may start the live stream.
                checkLiveEvents(eventItems)
            }, ::handleError)
            .also { disposeOnDetach(it) }
    }

    companion object {
        // Sport ids whose events are not opened from the bet info screen
        @Deprecated("Wait until backend will come up with universal solution")
        private val skippedGameIds = listOf(0L, 42L, 95L, 707L)
        /**
         * Sport id whose unfinished events also send a cyber analytics event when their statistics
         * screen is opened.
         */
        private const val DOTA_AN = 40L
    }
}
