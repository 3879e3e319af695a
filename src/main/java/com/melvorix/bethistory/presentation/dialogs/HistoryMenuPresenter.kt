/*
 * Handles the actions of a bet-history item's context menu: analytics, navigation, view commands
 * and Rx requests. setSelectedItem stores the item and opens the menu dialog. onMenuItemClick then
 * acts on that stored item according to the menu entry. Follow-up calls from dialogs
 * (onHideHistoryApplied, onDeleteOrderClick, loadCouponAndOpen) read the same stored item. Each Rx
 * subscription is handed to disposeOnDestroy, and errors are routed to handleError.
 */
package com.melvorix.bethistory.presentation.dialogs

import com.melvorix.domain.bethistory.interactor.BetHistoryInfoInteractor
import com.melvorix.domain.bethistory.interactor.BetHistoryInteractor
import com.melvorix.domain.bethistory.interactor.SaleCouponInteractor
import com.melvorix.domain.bethistory.model.BetHistoryType
import com.melvorix.domain.bethistory.model.CouponStatus
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.onexcore.data.errors.UserAuthException
import com.melvorix.zip.typestate.EnEventResultState
import rx.applySchedulers
import rx.retrySingleWithDelay
import rx.withLoading
import javax.inject.Inject
import moxy.InjectViewState
import coupon.CouponDependenciesProvider
import analytics.HistoryAnalytics
import bethistory.ScreenProvider
import configs.ConfigInteractor
import org.melvorix.analytics.domain.scope.history.HistoryEventType
import org.melvorix.domain.betting.coupon.interactors.EditCouponInteractor
import org.melvorix.domain.betting.interactors.BetEventInteractor
import org.melvorix.domain.betting.interactors.CouponInteractor
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.NavBarRouter
import org.melvorix.ui_common.router.NavBarScreenTypes
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler

/**
 * Moxy's InjectViewState lets the presenter send commands through viewState rather than holding
 * the view directly.
 */
@InjectViewState
class HistoryMenuPresenter @Inject constructor(
    private val interactor: BetHistoryInteractor,
    private val configInteractor: ConfigInteractor,
    private val editCouponInteractor: EditCouponInteractor,
    private val couponDependenciesProvider: CouponDependenciesProvider,
    private val saleCouponInteractor: SaleCouponInteractor,
    private val historyAnalytics: HistoryAnalytics,
    private val screenProvider: ScreenProvider,
    private val betInfoInteractor: BetHistoryInfoInteractor,
    private val betEventInteractor: BetEventInteractor,
    private val couponInteractor: CouponInteractor,
    private val navBarRouter: NavBarRouter,
    private val router: Router,
    errorHandler: ErrorHandler,
) : BasePresenter<HistoryMenuView>(errorHandler) {

    /**
     * Null until setSelectedItem runs. Every public entry point reads it through ?.let, so a call
     * made before any selection does nothing. Nothing here resets it, so later dialog callbacks
     * act on the last item selected.
     */
    private var selectedItem: HistoryItem? = null

    /**
     * Does nothing when no item has been selected. Most entries log the action with the item's
     * mapped status before acting. CANCEL, PRINT, COPY, SHARE and EDIT log inside their helpers.
     * HIDE only opens a dialog here and logs in onHideHistoryApplied once the user confirms.
     */
    fun onMenuItemClick(item: HistoryMenuItemType) {
        selectedItem?.let {
            when (item) {
                HistoryMenuItemType.CANCEL -> cancelAutobet(it)
                HistoryMenuItemType.DUPLICATE_COUPON -> {
                    historyAnalytics.trackBetAction(
                        HistoryEventType.BET_ACTION_DUPLICATE_COUPON,
                        mapStatusToEventType(it.status)
                    )
                    // repeatBet logs BET_INFO_REPEAT_BET as well, so a duplicate records two
                    // analytics events.
                    repeatBet()
                }
                HistoryMenuItemType.PRINT -> printCoupon(item = it)
                HistoryMenuItemType.COPY -> copyBetId(item = it)
                HistoryMenuItemType.SHARE -> shareCoupon(item = it)
                HistoryMenuItemType.SALE -> {
                    historyAnalytics.trackBetAction(HistoryEventType.BET_ACTION_SALE, mapStatusToEventType(it.status))
                    // The sale screen gets false here. AUTOSALE and onDeleteOrderClick pass true
                    // for the same screen.
                    router.navigateTo(
                        screenProvider.saleCouponScreen(it, false)
                    )
                }
                HistoryMenuItemType.HIDE -> {
                    when (it.betHistoryType) {
                        // TOTO items pass an empty string to the dialog instead of an id.
                        BetHistoryType.TOTO -> viewState.showHideCouponDialog("")
                        BetHistoryType.AUTO -> {
                            // For AUTO items betId wins when it is non-empty; otherwise autoBetId
                            // is shown.
                            val id = if (it.betId.isNotEmpty()) {
                                it.betId
                            } else {
                                it.autoBetId
                            }
                            viewState.showHideCouponDialog(id)
                        }
                        else -> viewState.showHideCouponDialog(it.betId)
                    }
                }
                HistoryMenuItemType.EDIT -> editCoupon(it)
                HistoryMenuItemType.TRANSACTION -> {
                    historyAnalytics.trackBetAction(
                        HistoryEventType.BET_ACTION_TRANSACTION,
                        mapStatusToEventType(it.status)
                    )
                    router.navigateTo(
                        screenProvider.transactionScreen(it)
                    )
                }
                HistoryMenuItemType.AUTOSALE -> {
                    historyAnalytics.trackBetAction(
                        HistoryEventType.BET_ACTION_AUTO_SALE,
                        mapStatusToEventType(it.status)
                    )
                    // An item that already has an auto-sale order first gets a dialog about
                    // deleting it, and the sale screen is not opened yet. onDeleteOrderClick
                    // deletes that order and then opens the screen in auto mode.
                    if (it.isAutoSaleOrder) {
                        viewState.showDeletePreviousAutoSaleDialog()
                    } else {
                        router.navigateTo(screenProvider.saleCouponScreen(it, true))
                    }
                }
                HistoryMenuItemType.INSURANCE -> {
                    historyAnalytics.trackBetAction(
                        HistoryEventType.BET_ACTION_INSURANCE,
                        mapStatusToEventType(it.status)
                    )
                    router.navigateTo(
                        screenProvider.insuranceScreen(it)
                    )
                }
            }
        }
    }

    /**
     * The expression-bodied when must cover every CouponStatus value, so adding a status without a
     * mapping here stops compilation.
     */
    private fun mapStatusToEventType(status: CouponStatus) = when (status) {
        CouponStatus.NONE -> HistoryEventType.BET_STATUS_NONE
        CouponStatus.ACCEPTED -> HistoryEventType.BET_STATUS_ACCEPTED
        CouponStatus.LOST -> HistoryEventType.BET_STATUS_LOST
        CouponStatus.WIN -> HistoryEventType.BET_STATUS_WIN
        CouponStatus.PAID -> HistoryEventType.BET_STATUS_PAID
        CouponStatus.REMOVED -> HistoryEventType.BET_STATUS_REMOVED
        CouponStatus.EXPIRED -> HistoryEventType.BET_STATUS_EXPIRED
        CouponStatus.BLOCKED -> HistoryEventType.BET_STATUS_BLOCKED
        CouponStatus.PURCHASING -> HistoryEventType.BET_STATUS_PURCHASING
        CouponStatus.AUTOBET_WAITING -> HistoryEventType.BET_STATUS_AUTO_BET_WAITING
        CouponStatus.AUTOBET_DROPPED -> HistoryEventType.BET_STATUS_AUTO_BET_DROPPED
        CouponStatus.AUTOBET_ACTIVATED -> HistoryEventType.BET_STATUS_AUTO_BET_ACTIVATED
    }

    private fun copyBetId(item: HistoryItem) {
        historyAnalytics.trackBetAction(HistoryEventType.BET_ACTION_COPY, mapStatusToEventType(item.status))
        viewState.copyBetNumber(item.betId)
    }

    private fun shareCoupon(item: HistoryItem) {
        historyAnalytics.trackBetAction(HistoryEventType.BET_ACTION_SHARE, mapStatusToEventType(item.status))
        router.navigateTo(
            screenProvider.shareCouponScreen(item.betId)
        )
    }

    /**
     * Reads how many events the coupon holds now. The count goes to onRepeatBetResult, and a
     * failure goes to handleError.
     */
    private fun repeatBet() {
        historyAnalytics.trackEvent(HistoryEventType.BET_INFO_REPEAT_BET)
        betEventInteractor.getEventsCount()
            .applySchedulers()
            .subscribe(::onRepeatBetResult, ::handleError)
            .also { disposeOnDestroy(it) }
    }

    /**
     * For example, a count of 0 loads the bet's events at once. A count of 3 only shows the coupon
     * dialog, and nothing is added to the coupon here.
     */
    fun onRepeatBetResult(size: Long) {
        // An empty coupon is filled right away, otherwise the user is asked first
        if (size == 0L) {
            loadCouponAndOpen()
        } else {
            viewState.showCouponDialog()
        }
    }

    fun openCoupon() {
        navBarRouter.navigateTo(NavBarScreenTypes.Coupon())
    }

    private fun printCoupon(item: HistoryItem) {
        historyAnalytics.trackBetAction(HistoryEventType.BET_ACTION_PRINT, mapStatusToEventType(item.status))
        // The wait dialog is raised before the request is built. withLoading also drives it from
        // the subscription.
        viewState.showWaitDialog(true)
        // The short coupon is fetched for the bet id as bytes and passed to the view along with
        // that id for printing.
        couponDependenciesProvider.getShortCoupon(item.betId)
            .applySchedulers()
            .withLoading(viewState::showWaitDialog)
            .subscribe(
                { byteArray ->
                    viewState.print(byteArray, item.betId)
                },
                ::handleError
            )
            .also { disposeOnDestroy(it) }
    }

    private fun cancelAutobet(item: HistoryItem) {
        historyAnalytics.trackBetAction(HistoryEventType.BET_ACTION_CANCEL, mapStatusToEventType(item.status))
        // Cancelling uses autoBetId, not betId. singleOrError turns the stream into a Single that
        // fails unless it emits exactly one item. The retry helper gets a tag and 10, and
        // UserAuthException is listed under noRetryExceptions, so an auth failure goes straight to
        // handleError.
        interactor.cancelAutoBet(item.autoBetId)
            .singleOrError()
            .retrySingleWithDelay(
                "HistoryMenuPresenter.cancelAutobet",
                10,
                noRetryExceptions = listOf(UserAuthException::class.java)
            )
            .applySchedulers()
            .withLoading(viewState::showWaitDialog)
            .subscribe(
                {
                    viewState.onAutoBetCanceled()
                },
                ::handleError
            )
            .also { disposeOnDestroy(it) }
    }

    /**
     * Runs after the hide dialog is confirmed. The request always uses betId, whatever id the
     * dialog displayed.
     */
    fun onHideHistoryApplied() {
        selectedItem?.let { item ->
            historyAnalytics.trackBetAction(HistoryEventType.BET_ACTION_HIDE, mapStatusToEventType(item.status))
            interactor.hideSingleBet(item.betId)
                .applySchedulers()
                .withLoading(viewState::showWaitDialog)
                .subscribe(
                    {
                        // The view first drops the bet from its list and then shows the hidden
                        // message. Neither runs if the request fails.
                        viewState.hideBet(item.betId)
                        viewState.showSingleBetHidden()
                    },
                    ::handleError
                )
                .also { disposeOnDestroy(it) }
        }
    }

    private fun editCoupon(item: HistoryItem) {
        historyAnalytics.trackBetAction(HistoryEventType.BET_ACTION_EDIT, mapStatusToEventType(item.status))
        // The item is stored and editing is started before navigation, so both are in place when
        // the coupon screen with the true flag opens.
        editCouponInteractor.setEditItem(item)
        editCouponInteractor.startEditing()
        router.navigateTo(screenProvider.coupon(true))
    }

    /**
     * Fetches the selected bet's events and keeps only those whose resultState is NONE. It adds
     * them to the coupon with the item's live flag and then switches to the coupon tab. For
     * example, a bet with 4 events, 1 of them unresolved, adds that 1 event. The tab opens only if
     * adding completes; an error goes to handleError.
     */
    fun loadCouponAndOpen() {
        selectedItem?.let {
            betInfoInteractor.getBetInfo(it).map { eventList ->
                // Only events that have no result yet go back to the coupon
                eventList.filter { it.resultState == EnEventResultState.NONE }
            }.flatMapCompletable { eventList ->
                couponInteractor.addEventsToCoupon(
                    eventList,
                    it.isLive
                )
            }
                .applySchedulers()
                .subscribe({
                    openCoupon()
                }, ::handleError)
                .also {
                    disposeOnDestroy(it)
                }
        }
    }

    override fun attachView(view: HistoryMenuView) {
        super.attachView(view)
        // The toto naming from the common config is sent again each time a view attaches.
        viewState.updateTotoNaming(configInteractor.getCommonConfig().totoNaming)
    }

    /**
     * Deletes the existing auto-sale order for the selected bet. On success it opens the sale
     * screen in auto mode and then passes false and the item to updateHistoryItemSelection.
     * Neither step runs if the deletion fails.
     */
    fun onDeleteOrderClick() {
        selectedItem?.let { historyItem ->
            saleCouponInteractor.deleteOrder(historyItem.betId)
                .applySchedulers()
                .withLoading(viewState::showWaitDialog)
                .subscribe(
                    {
                        router.navigateTo(
                            screenProvider.saleCouponScreen(historyItem, true)
                        )
                        interactor.updateHistoryItemSelection(false, historyItem)
                    },
                    ::handleError
                ).also { disposeOnDestroy(it) }
        }
    }

    /**
     * The main entry point. It replaces any earlier selection and shows the menu dialog for the
     * new item.
     */
    fun setSelectedItem(item: HistoryItem) {
        selectedItem = item
        viewState.showHistoryMenuDialog(item)
    }

    companion object
}
