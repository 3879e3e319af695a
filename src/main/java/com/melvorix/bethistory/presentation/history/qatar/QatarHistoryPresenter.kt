/*
 * Drives the Qatar-balance history screen. On first attach it checks sign-in, then loads the saved
 * balance, then the first page of bets in that balance's currency. Later pages pass the last shown
 * bet id as the cursor. The chosen balance is the state shared across calls and feeds every load.
 * Each Rx chain reports failures to handleError and is disposed with the presenter. Bet tracking
 * waits for notification permission and push consent, leaving the bet with the interactor until
 * onPermissionGranted takes it back.
 */
package com.melvorix.bethistory.presentation.history.qatar

import bethistory.ScreenProvider
import com.melvorix.bethistory.di.new_history.NewHistoryDependencies
import com.melvorix.domain.bethistory.interactor.BetHistoryInteractor
import com.melvorix.domain.bethistory.interactor.SaleCouponInteractor
import com.melvorix.domain.bethistory.model.CouponStatus
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.domain.bethistory.model.TimeType
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.user.UserInteractor
import configs.ConfigInteractor
import historyentries.BetHistoryEntry
import io.reactivex.Single
import moxy.InjectViewState
import org.melvorix.tax.GetTaxTestOnUseCase
import org.melvorix.tax.TaxInteractor
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import rx.applyCompletableSchedulers
import rx.applyMaybeSchedulers
import rx.applyObservableSchedulers
import rx.applySingleSchedulers
import rx.withLoading

/**
 * History on the Qatar balance: its bets page by page, with the balance switch, sale, push
 * tracking, hiding and sending the history by mail as on the main history screen.
 */
@InjectViewState
class QatarHistoryPresenter(
    private val interactor: BetHistoryInteractor,
    private val screenBalanceInteractor: ScreenBalanceInteractor,
    private val saleCouponInteractor: SaleCouponInteractor,
    private val userInteractor: UserInteractor,
    private val dependencies: NewHistoryDependencies,
    private val taxInteractor: TaxInteractor,
    private val getTaxTestOnUseCase: GetTaxTestOnUseCase,
    private val screenProvider: ScreenProvider,
    private val router: Router,
    configInteractor: ConfigInteractor,
    errorHandler: ErrorHandler,
) : BasePresenter<QatarHistoryView>(errorHandler) {

    /**
     * Read once, when the presenter is built, and later passed to the hide-history dialog.
     */
    private val periodDays = configInteractor.getSettingsConfig().getPeriodDays()
    /**
     * Null until the balance loads. Set again only by onBalanceChanged.
     */
    private var balance: Balance? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Enabled before the sign-in check, so the drawer works whether or not the user is signed
        // in.
        viewState.setDrawerEnabled()
        // A signed-out user gets the sign-in buttons and nothing is loaded.
        userInteractor.isAuthorized()
            .applySingleSchedulers()
            .subscribe({ authorized ->
                // The view's flag shows the sign-in buttons, so it takes "needs auth".
                viewState.setAuthState(!authorized)
                // Paging by scroll is on only for a signed-in user.
                viewState.setScrollListenerEnabled(authorized)
                if (authorized) loadBalance()
            }, ::handleError)
            .disposeOnDestroy()
    }

    /**
     * The first page is requested only after the balance arrives, so the request carries its
     * currency.
     */
    private fun loadBalance() {
        screenBalanceInteractor.getBalance(BalanceType.QATAR_HISTORY)
            .applySingleSchedulers()
            .subscribe({
                balance = it
                viewState.showBalance(it)
                loadHistory(null)
            }, ::handleError)
            .disposeOnDestroy()
    }

    /** The first page when [lastId] is null, else the page after that bet. */
    private fun loadHistory(lastId: String?) {
        // A non-null cursor means the call adds a page to the list instead of replacing it.
        val loadMore = lastId != null
        // Without a balance, an empty currency symbol is sent.
        interactor.getQatarHistory(lastId, balance?.currencySymbol.orEmpty())
            .map { result -> result.items.map(::entry) }
            .applySingleSchedulers()
            .doOnSubscribe { viewState.setLoading(true) }
            .withLoading { if (loadMore) viewState.setAdapterRefreshing(it) else viewState.setProgressVisible(it) }
            .doFinally { viewState.setLoading(false) }
            .subscribe({ items ->
                viewState.setRefreshing(false)
                // The order of cases matters. An empty next page goes to addItems, so the list
                // already shown stays; only an empty first page shows the empty state.
                when {
                    loadMore -> viewState.addItems(items)
                    items.isEmpty() -> viewState.showEmptyState()
                    else -> viewState.updateItems(items)
                }
            }, { viewState.setRefreshing(false); handleError(it) })
            .disposeOnDestroy()
    }

    /**
     * Tax is computed on the stake minus what was already sold; for example, betSum 100 with
     * oldSaleSum 30 gives 70.
     */
    private fun entry(item: HistoryItem) = BetHistoryEntry(
        historyItem = item,
        taxConfig = taxInteractor.getTaxSystem(),
        calculatedTax = taxInteractor.calculateTax(item.betSum - item.oldSaleSum, item.coefficient, item.maxPayout),
        taxTestEnable = getTaxTestOnUseCase.getTaxTest(),
    )

    /**
     * An empty id, which HistoryAdapter.getLastBetId returns when no bet is shown, requests
     * nothing.
     */
    fun onLoadMore(lastId: String) {
        if (lastId.isNotEmpty()) loadHistory(lastId)
    }

    /**
     * Reloads the first page, which replaces the list or shows the empty state.
     */
    fun onRefresh() = loadHistory(null)

    /** A result handed to the screen (as from the bottom bar) shows the history afresh. */
    fun onResultReceived() = loadHistory(null)

    fun onItemClick(item: HistoryItem) {
        // Opens the bet's details for the item as it was tapped.
        router.navigateTo(screenProvider.betInfoScreen(item))
    }

    fun onNavigationClicked() = router.exit()

    fun onLoginClicked() = router.navigateTo(screenProvider.loginScreen())

    fun onRegistrationClicked() = router.navigateTo(screenProvider.registrationScreen())

    /**
     * Fetches the balances this screen can use, for the choice dialog.
     */
    fun onBalanceClicked() {
        screenBalanceInteractor.getBalances(BalanceType.QATAR_HISTORY)
            .applySingleSchedulers()
            .subscribe(viewState::showChangeBalanceDialog, ::handleError)
            .disposeOnDestroy()
    }

    fun onBalanceChanged(balance: Balance) {
        // Choosing the balance already shown saves nothing and does not reload.
        if (this.balance?.id == balance.id) return
        // The choice is saved for this screen's balance type, then the first page is loaded in its
        // currency.
        screenBalanceInteractor.saveBalance(BalanceType.QATAR_HISTORY, balance)
        this.balance = balance
        viewState.showBalance(balance)
        loadHistory(null)
    }

    /** The actions button sends the history by mail; the picker's 0 asks for the period's start first. */
    fun onActionsClicked() = viewState.showSendMailDatePicker(0)

    /** With the start picked ([to] still 0) the picker asks for the end, else the mail goes. */
    fun onSendMaleDateChanged(from: Long, to: Long) {
        // A start without an end opens the picker again, starting at the chosen day.
        if (to == 0L) {
            viewState.showSendMailDatePicker(from)
            return
        }
        // The progress is shown while the mail request runs; success ends in the caution dialog.
        interactor.sendHistoryOnMail(from, to)
            .applySingleSchedulers()
            .withLoading(viewState::setProgressVisible)
            .subscribe({ viewState.showCautionDialog() }, ::handleError)
            .disposeOnDestroy()
    }

    /**
     * The dialog is given the periodDays read from the settings config.
     */
    fun onHideHistoryClicked() = viewState.showHideHistoryDialog(periodDays)

    fun onHideHistoryApplied(timeType: TimeType) {
        // After hiding, a notice is shown and the first page is loaded again.
        interactor.hideBets(timeType)
            .applyCompletableSchedulers()
            .subscribe({
                viewState.showBetHistoryHidden()
                loadHistory(null)
            }, ::handleError)
            .disposeOnDestroy()
    }

    /** Only an accepted bet can be sold; the dialog opens once its sale offer is known. */
    fun onSaleButtonClicked(item: HistoryItem) {
        if (item.status != CouponStatus.ACCEPTED) return
        // The dialog gets a copy of the item carrying the offered sum; the item passed in is not
        // changed.
        interactor.getSaleBetSum(item.betId)
            .applySingleSchedulers()
            .withLoading(viewState::setProgressVisible)
            .subscribe({ viewState.showSaleDialog(item.copy(saleSum = it.saleSum)) }, ::handleError)
            .disposeOnDestroy()
    }

    fun onSaleConfirmed(item: HistoryItem, saleSum: Double) {
        // Sells for saleSum, with the other amounts passed as 0.0. On success, the view gets the
        // item as it was before the sale.
        saleCouponInteractor.saleCoupon(item.betId, 0.0, saleSum, 0.0)
            .applyObservableSchedulers()
            .withLoading(viewState::setProgressVisible)
            .subscribe({ viewState.showSellSuccess(item) }, ::handleError)
            .disposeOnDestroy()
    }

    /**
     * A tracked bet is untracked. Otherwise tracking needs the system's notifications
     * ([granted]) and the user's consent to push tracking, asked for in that order; the bet is
     * kept so that it is tracked once both are given.
     */
    fun onBetTrackingClicked(item: HistoryItem, granted: Boolean) {
        // The cases are checked in order: an already tracked bet is always untracked, whatever the
        // permission or consent.
        when {
            item.subscribed -> unsubscribe(item)
            !granted -> {
                // Kept for onPermissionGranted, which takes it back through takeTemporaryItem.
                interactor.subscribeToBet(item)
                viewState.showSystemNotificationSettingsDialog()
            }
            // Permission is granted but consent is missing, so the consent dialog is shown and the
            // bet is kept for after.
            !dependencies.isPushTrackingAllowed() -> {
                interactor.subscribeToBet(item)
                viewState.showSystemNotificationDialog()
            }
            else -> subscribe(item)
        }
    }

    /**
     * Consent is stored before tracking, so the next tap on an untracked bet goes straight to
     * subscribe.
     */
    fun onPushTrackingConfirmed() {
        dependencies.setPushTrackingAllowed(true)
        onPermissionGranted()
    }

    /** Tracks the bet kept while notifications or consent were missing. */
    fun onPermissionGranted() {
        // If no bet is kept, the Maybe completes empty and nothing is tracked.
        interactor.takeTemporaryItem()
            .applyMaybeSchedulers()
            .subscribe(::subscribe, ::handleError)
            .disposeOnDestroy()
    }

    private fun subscribe(item: HistoryItem) {
        // betId must parse as a Long; toLong runs before the chain is built.
        interactor.subscribeOnResultBet(item.betId.toLong())
            .andThen(Single.just(item.copy(subscribed = true)))
            .applySingleSchedulers()
            .subscribe({
                interactor.clearBetSubscriptions()
                viewState.showPushResultSnackbar(true)
                // The row is rebuilt from a copy marked as tracked, with its tax computed again.
                viewState.updateBetItem(entry(it))
            }, ::handleError)
            .disposeOnDestroy()
    }

    private fun unsubscribe(item: HistoryItem) {
        interactor.unSubscribeOnResultBet(item.betId.toLong())
            .applySingleSchedulers()
            .subscribe({
                viewState.showPushResultSnackbar(false)
                // The row is rebuilt from a copy marked as untracked, with its tax computed again.
                viewState.updateBetItem(entry(item.copy(subscribed = false)))
            }, ::handleError)
            .disposeOnDestroy()
    }
}
