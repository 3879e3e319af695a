package com.melvorix.bethistory.presentation.info

import analytics.HistoryAnalytics
import betinfo.BetHistoryEntry
import com.melvorix.bethistory.presentation.dialogs.HistoryMenuItemType
import com.melvorix.config.domain.model.settings.BetHistoryMenuType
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
import config.ConfigInteractor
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
import policy.shouldShowTax
import rx.DisposableDelegate
import rx.applySchedulers
import rx.withLoadingState
import screens.ScreenProvider
import java.util.concurrent.TimeUnit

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

    private val scope = CoroutineScope(coroutineDispatchers.main)
    private var reDisposable by DisposableDelegate(destroyDisposable)
    private val menuItems = mutableListOf<HistoryMenuItemType>()
    private var hasLiveEvents = false
    private var refreshRequested = false
    private var initialLoad = true

    private fun addMenuItem(type: BetHistoryMenuType) {
        // Entries are added only when the settings config enables that menu type.
        if (mainConfig.getSettingsConfig().betHistoryMenuTypes.contains(type)) {
            menuItems.add(HistoryMenuItemType.fromMenuType(type))
        }
    }

    override fun attachView(view: BetInfoView) {
        super.attachView(view)
        loadCoupon()
    }

    private fun checkLiveEvents(events: List<EventItem>) {
        // Live polling starts only if some event is live and not finished and the coupon is still
        // editable. Dropped or activated autobets never poll.
        hasLiveEvents = events.any { !it.isFinished && it.isLive } && isCouponEditable()
        if (hasLiveEvents) syncLiveUpdates()
    }

    private fun buildMenuItems() = buildList {
        if (item.status == CouponStatus.ACCEPTED && item.betHistoryType != BetHistoryType.TOTO) {
            // Sale, autosale and edit are offered only when a positive sale sum exists and no
            // insurance is set. Edit also needs a single or express coupon with no payout yet.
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
            // Insurance can be added until it reaches 100%, only for single or express coupons
            // with no payout that are not autosale orders.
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

        if (item.outSum > 0) {
            addMenuItem(BetHistoryMenuType.HISTORY)
        }

        if (item.status != CouponStatus.PURCHASING
            && item.status != CouponStatus.REMOVED
            && item.betHistoryType != BetHistoryType.AUTO
            && item.couponType != CouponType.TOTO_1X
            && mainConfig.getSettingsConfig().betHistoryMenuTypes
                .contains(BetHistoryMenuType.SHARE)
        ) add(HistoryMenuItemType.SHARE)
        if (item.betHistoryType == BetHistoryType.AUTO
            && item.status == CouponStatus.AUTOBET_WAITING
        ) add(HistoryMenuItemType.CANCEL)

        if (item.betHistoryType == BetHistoryType.EVENTS
            && item.status != CouponStatus.ACCEPTED
            && mainConfig.getCommonConfig().hideBetEnabled
        ) add(HistoryMenuItemType.HIDE)
        if (item.status !in listOf(
                CouponStatus.AUTOBET_WAITING,
                CouponStatus.AUTOBET_DROPPED
            )
        ) add(HistoryMenuItemType.COPY)
        if (item.status != CouponStatus.PURCHASING
            && item.status != CouponStatus.REMOVED
            && item.betHistoryType != BetHistoryType.AUTO
            && item.couponType != CouponType.TOTO_1X
            && mainConfig.getCommonConfig().printBetEnabled
        ) add(HistoryMenuItemType.PRINT)

        // Duplicate is offered for a lost coupon that still has unfinished bets.
        if (item.status == CouponStatus.LOST && item.betCount > item.finishedBetCount) {
            add(HistoryMenuItemType.DUPLICATE_COUPON)
        }
    }

    override fun detachView(view: BetInfoView?) {
        super.detachView(view)
        // Stops live polling while no view is attached. attachView reloads the coupon, and
        // checkLiveEvents then restarts polling if needed.
        reDisposable?.dispose()
    }

    private fun loadCoupon() {
        // AUTO coupons are built from the current item via getBetInfo. TOTO uses its own request,
        // and every other type goes through updateCoupon.
        when (item.betHistoryType) {
            BetHistoryType.AUTO -> getCouponInfo()
            BetHistoryType.TOTO -> getTotoCouponInfoNew()
            else -> updateCoupon()
        }
    }

    /**
     * Dropped or activated autobets cannot be changed. updateMenu hides the menu for them, and
     * they never start live polling.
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
        // Later menu, sale and subscription actions read item, so it must hold the latest server
        // copy.
        item = couponInfo
        val saleSum =
            if (couponInfo.betHistoryType == BetHistoryType.SALE) {
                // Sale sum offered is the reported sale sum minus the stake still in play. For
                // example, saleSum 80, betSum 100 and oldSaleSum 30 give 80 - (100 - 30) = 10.
                // Non-sale types show 0.
                couponInfo.saleSum - (couponInfo.betSum - couponInfo.oldSaleSum)
            } else {
                .0
            }
        val taxRates = taxInteractor.getTaxModel()
        val calculatedTax =
            taxInteractor.calculateTax(couponInfo.betSum - couponInfo.oldSaleSum, couponInfo.coefficient, couponInfo.maxPayout)
        val taxTestOn = getTaxTestOnUseCase()
        val info = BetHistoryEntry(
            couponInfo,
            taxRates,
            calculatedTax,
            taxTestOn
        )

        viewState.init(info, saleSum)
        viewState.showEvents(item, eventItems)

        // In tax test mode only taxBet is shown, and none of the rate branches below run.
        if (taxTestOn) {
            viewState.showTaxBet(couponInfo.taxBet, couponInfo.currencySymbol, couponInfo.status)
        } else {
            // Only the first matching rate is shown, so order matters. VAT with payout tax must be
            // checked before payout tax alone, or the combined view is never reached.
            if (!shouldShowTax(couponInfo, info.calculatedTax.tax > .0)) return
            if (taxRates.vat > 0 && taxRates.payoutTax > 0) viewState.showVatAndPayoutTax(info)
            else if (taxRates.payoutTax > 0) viewState.showPayoutTax(info)
            else if (taxRates.winTax > 0) viewState.showWinTax(info)
            else if (taxRates.stakeTax > 0) viewState.showStakeTax(info)
            else if (taxRates.refundTax > 0) showRefundState(info)
            else if (taxRates.netWinTax > 0) viewState.showNetWinTax(info)
            else if (taxRates.grossWinTax > 0) viewState.showGrossWinTax(info)
            else if (taxRates.grossWinTax > 0) viewState.showGrossWinTaxDetails(info)
            else if (taxRates.cashOutTax > 0) showCashOutState(info)
            else if (taxRates.bonusTax > 0) viewState.showBonusTax(info)
            else if (taxRates.payoutFee > 0) showPayoutAmount(info)
        }
    }

    fun onEventClick(eventItem: EventItem) {
        // TOTO events have no game screen to open.
        if (item.betHistoryType == BetHistoryType.TOTO) return
        if (skippedGameIds.contains(eventItem.sportId)) return
        // Finished events open the simple game screen. Others open the game screen through the
        // cyber factory.
        if (eventItem.isFinished) openGameScreen(eventItem)
        else openGameStatistics(eventItem)
    }

    fun updateMenu() {
        if (isCouponEditable()) {
            menuItems.clear()
            // buildMenuItems adds config-gated entries to menuItems as it runs, so the clear must
            // come first. Those entries end up ahead of the ones returned by the list.
            menuItems.addAll(buildMenuItems())
            // Sale mode applies only to accepted coupons outside TOTO and AUTO history.
            val saleMode =
                item.status == CouponStatus.ACCEPTED
                        && item.betHistoryType != BetHistoryType.TOTO
                        && item.betHistoryType != BetHistoryType.AUTO
            viewState.showMenuButtons(saleMode, menuItems.isNotEmpty())
        } else {
            viewState.hideMenuButtons()
        }
    }

    fun showHistoryItem() {
        viewState.showHistory(item)
    }

    fun reloadCoupon() {
        // Set before loading so showSubscribeState shows the pull-to-refresh indicator instead of
        // the full loader.
        refreshRequested = true
        loadCoupon()
    }

    fun showSaleOffer() {
        historyAnalytics.trackEvent(HistoryEventType.BET_SELL_HISTORY_CALL)
        viewState.showSaleDialog(item)
    }

    fun onSaleConfirmed(item: HistoryItem, sum: Double) {
        historyAnalytics.trackEvent(HistoryEventType.BET_SELL_ACCEPT_SELL)
        couponInteractor
            .saleCoupon(
                betId = item.betId,
                autoBetSum = .0,
                saleSum = sum,
                bonusId = -1.0
            )
            .applySchedulers()
            .withLoadingState(::showSubscribeState)
            .subscribe({ onSaleSuccess() }, { handleError(it, ::onSaleError) })
            .apply { disposeOnDestroy(this) }
    }

    private fun onSaleError(throwable: Throwable) {
        when (throwable) {
            is IllegalSaleBetSumException ->
                throwable.value
                    .also {
                        // The available sum from the error replaces taxSum so the reopened dialog
                        // shows it. The error is still reported below.
                        item = item.copy(
                            taxSum = it.availableSum
                        )
                    }
                    .also {
                        viewState.updateSaleDialog(item)
                    }
            is ServerException -> {
                // The server error code is sent with the analytics event.
                historyAnalytics.trackEvent(HistoryEventType.BET_SELL_ERROR, throwable.errorCode.errorCode.toString())
            }
        }
        viewState.onError(throwable)
    }

    fun cancelBet() {
        betHistoryInteractor.cancelBet(item.betId)
        router.exit()
    }

    fun toggleSubscription() {
        val betId = item.betId.toLong()
        when {
            // Unsubscribes only when already subscribed with a positive id. Any other state
            // subscribes.
            item.subscribed && betId > 0 -> unSubscribeOnBetResult()
            else -> subscribeOnBetResult()
        }
    }

    private fun onSaleSuccess() {
        historyAnalytics.trackEvent(HistoryEventType.BET_SELL_DONE)
        viewState.showSaleSuccess()
        // The list copy is updated before leaving so the history screen does not show the sold
        // coupon as before.
        betHistoryInteractor.updateItem(false, item)
        router.exit()
    }

    private fun openGameStatistics(eventItem: EventItem) {
        historyAnalytics.trackEvent(HistoryEventType.BET_INFO_STATISTICS)
        // The cyber analytics event is sent only for sportId equal to DOTA_AN. It runs on scope,
        // which onDestroy cancels.
        if (eventItem.sportId == DOTA_AN) {
            sendCyberAnalyticEvent(eventItem.subGameId.toString())
        }
        router.navigateTo(
            gameScreenCyberFactory.createGameScreen(
                GameZip(
                    id = eventItem.mainGameId,
                    subGameId = eventItem.subGameId,
                    champName = eventItem.tournamentName,
                    champId = eventItem.champId,
                    sportId = eventItem.sportId,
                    live = eventItem.isLive || dateFormatter.isPastDate(eventItem.dateStart)
                ),
                mainGameId = eventItem.mainGameId
            )
        )
    }

    private fun openGameScreen(item: EventItem) {
        historyAnalytics.trackEvent(HistoryEventType.BET_INFO_GAME)
        // The sub-game id is used when positive, otherwise the main game id.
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
            isLive = true,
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
        // The refund row is hidden rather than shown with a zero amount.
        val isRefundAmountExists = info.amounts.sum > .0

        if (isRefundAmountExists) viewState.showRefundTax(info) else viewState.hideRefundTax()
    }

    private fun showCashOutState(info: BetHistoryEntry) {
        val isCashOutAmountExists = info.amounts.sum > .0

        if (isCashOutAmountExists) viewState.showCashOutTax(info) else viewState.hideCashOutTax()
    }

    private fun showPayoutAmount(info: BetHistoryEntry) {
        // The payout fee is shown even when the sum is zero.
        val amount = info.amounts.sum
        viewState.showPayoutFee(MoneyFormatter.format(amount))
    }

    private fun showSubscribeState(isSubscribed: Boolean) {
        if (refreshRequested) viewState.showRefreshing(isSubscribed)
        else viewState.showLoading(isSubscribed)

        // Reset only when loading ends, so the start and end of one load use the same indicator.
        if (!isSubscribed) refreshRequested = false
    }

    /**
     * The subscription from loadCouponWithBalance is kept in reDisposable, not in the detach set,
     * so detachView has to dispose it explicitly.
     */
    private fun syncLiveUpdates() {
        if (hasLiveEvents) loadCouponWithBalance()
        else reDisposable?.dispose()
    }

    override fun onDestroy() {
        // Pending analytics coroutines are cancelled before the base teardown.
        scope.coroutineContext.cancel()
        super.onDestroy()
    }

    private fun subscribeOnBetResult() {
        betHistoryInteractor
            .subscribeOnBet(item.betId.toLong())
            .applySchedulers()
            .subscribe({
                // Flips the local flag only after the server call succeeds, then pushes the item
                // so the history list matches.
                item = item.copy(subscribed = !item.subscribed)
                viewState.showSubscriptionMessage(true)
                viewState.updateSubscriptionIcon(item.subscribed)
                betHistoryInteractor.updateItem(true, item)
            }, { handleError(it, Throwable::printStackTrace) })
            .apply { disposeOnDestroy(this) }
    }

    private fun unSubscribeOnBetResult() {
        betHistoryInteractor
            .unSubscribeOnBet(item.betId.toLong())
            .applySchedulers()
            .subscribe({
                item = item.copy(subscribed = !item.subscribed)
                viewState.showSubscriptionMessage(false)
                viewState.updateSubscriptionIcon(item.subscribed)
                betHistoryInteractor.updateItem(true, item)
            }, { handleError(it, Throwable::printStackTrace) })
            .apply { disposeOnDestroy(this) }
    }

    private fun updateCoupon() {
        // With an empty betId nothing is requested, and the loading state is never shown.
        if (item.betId.isEmpty()) return
        betInfoInteractor
            .let {
                // A balanceId of 0 means no balance was given, so the overload without it is used.
                if (balanceId != 0L) {
                    it.getCoupon(
                        betId = item.betId,
                        betHistoryType = item.betHistoryType,
                        currencySymbol = item.currencySymbol,
                        isRefresh = item.status == CouponStatus.ACCEPTED
                                || hasLiveEvents
                                || refreshRequested
                                || initialLoad,
                        balanceId = balanceId
                    )
                } else {
                    it.getCoupon(
                        betId = item.betId,
                        betHistoryType = item.betHistoryType,
                        currencySymbol = item.currencySymbol,
                        isRefresh = item.status == CouponStatus.ACCEPTED
                                || hasLiveEvents
                                || refreshRequested
                                || initialLoad
                    )
                }
            }
            .delay(if (!initialLoad && item.status == CouponStatus.ACCEPTED) 1000L else 0L, TimeUnit.MILLISECONDS)
            .applySchedulers()
            .withLoadingState(::showSubscribeState)
            .subscribe({ (couponInfo, eventItems) ->
                item = couponInfo
                // Cleared before applying the result so the next reload gets the accepted-coupon
                // delay.
                initialLoad = false
                applyCouponInfo(couponInfo, eventItems)
                checkLiveEvents(eventItems)
            }, ::handleError)
            .apply(::disposeOnDetach)
    }

    private fun getCouponInfo() {
        betInfoInteractor
            .getBetInfo(item)
            .applySchedulers()
            .withLoadingState(::showSubscribeState)
            .subscribe({ eventItems ->
                applyCouponInfo(item, eventItems)
                checkLiveEvents(eventItems)
            }, ::handleError)
            .apply(::disposeOnDetach)
    }

    // Periodic refresh while the coupon has live events; replaces the previous subscription
    private fun loadCouponWithBalance() {
        if (item.betId.isEmpty()) return
        betInfoInteractor.getCouponUpdates(
            betId = item.betId,
            betHistoryType = item.betHistoryType,
            currencySymbol = item.currencySymbol
        )
            .applySchedulers()
            .subscribe({ (couponInfo, eventItems) ->
                applyCouponInfo(couponInfo, eventItems)
            }, ::handleError)
            .also { reDisposable = it }
    }

    private fun getTotoCouponInfoNew() {
        betInfoInteractor.getTotoCouponInfo(
            betId = item.betId,
            currencySymbol = item.currencySymbol
        )
            .applySchedulers()
            .withLoadingState(::showSubscribeState)
            .subscribe({ (couponInfo, eventItems) ->
                applyCouponInfo(couponInfo, eventItems)
                checkLiveEvents(eventItems)
            }, ::handleError)
            .also { disposeOnDetach(it) }
    }

    companion object {
        // Sport ids whose events are not opened from the bet info screen
        @Deprecated("Wait until backend will come up with universal solution")
        private val skippedGameIds = listOf(0L, 42L, 95L, 707L)
        private const val DOTA_AN = 40L
    }
}
