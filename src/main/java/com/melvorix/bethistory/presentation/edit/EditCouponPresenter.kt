/*
 * Drives the bet history screen for editing a placed coupon. It loads the coupon once, listens for
 * coupon and event changes, and redraws the view on each change. Every redraw goes through
 * updateViewState, which refreshes the header and tax display, the item list, the allowed coupon
 * types and the save button. User actions (changing type, removing or replacing items, saving) go
 * to the edit interactor. Cancelling, a successful save or an unhandled edit failure clears the
 * coupon and returns to the history tab.
 */
package com.melvorix.bethistory.presentation.edit

import com.melvorix.bethistory.presentation.edit.models.CouponCoefSettingsModel
import com.melvorix.bethistory.presentation.edit.models.CouponDisplayTypeModel
import com.melvorix.config.domain.model.settings.CouponType as ConfigCouponType
import com.melvorix.domain.bethistory.model.CouponStatus
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.onexcore.data.errors.ErrorsCode
import com.melvorix.onexcore.data.model.ServerException
import com.melvorix.onexcore.utils.LoginUtils
import com.melvorix.zip.model.coupon.CouponType
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.typestate.CouponTypeModel
import gy1.RelatedUpdaterDelegate
import rx.applyCompletableSchedulers
import rx.applyObservableSchedulers
import rx.applySingleSchedulers
import rx.withLoading
import analytics.HistoryAnalytics
import moxy.InjectViewState
import org.melvorix.analytics.domain.scope.history.HistoryEventType
import org.melvorix.domain.betting.coupon.interactors.EditCouponInteractor
import org.melvorix.domain.betting.interactors.BetSettingsInteractor
import org.melvorix.domain.betting.models.EnCoefCheck
import org.melvorix.tax.TaxInteractor
import org.melvorix.ui_common.R
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.NavBarRouter
import org.melvorix.ui_common.router.NavBarScreenTypes
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet
import org.melvorix.tax.models.TaxConfig
import bethistory.ScreenProvider as BetHistoryScreenProvider
import vz.CouponTypeMapper
import configs.ConfigInteractor
import coupon.CouponCoefItem

/**
 * acceptCoefChanges is mutable because it only applies to the first coupon info load;
 * disableCoefChanges sets it to false once that load completes.
 */
@InjectViewState
class EditCouponPresenter(
    private val interactor: EditCouponInteractor,
    private val betSettingsInteractor: BetSettingsInteractor,
    private val configInteractor: ConfigInteractor,
    private val taxInteractor: TaxInteractor,
    private val couponTypeMapper: CouponTypeMapper,
    private val historyAnalytics: HistoryAnalytics,
    private val betHistoryScreenProvider: BetHistoryScreenProvider,
    private val loginUtils: LoginUtils,
    private var acceptCoefChanges: Boolean,
    private val navBarRouter: NavBarRouter,
    private val lottieConfigurator: LottieConfigurator,
    private val router: Router,
    errorHandler: ErrorHandler
) : BasePresenter<EditCouponView>(errorHandler) {

    /**
     * Set from the loading callback in updateCouponInfo, so a new attach while the load is still
     * shown does not start a second request.
     */
    private var couponInfoShown = false
    /**
     * Holds the item chosen for removal between selectItem and the confirmed deleteSelectedItem;
     * it is reset after removal.
     */
    private var selectedItem: CouponCoefItem? = null
    /**
     * Rebuilt on every updateCouponTypes call; a size above one enables the type chooser and the
     * cashback flag in the title.
     */
    private val availableCouponTypes: MutableList<CouponType> = mutableListOf()
    /**
     * Captured once at construction, so updateCouponButton can tell a type change from the initial
     * coupon even after several switches.
     */
    private val initialCouponType = interactor.getCoupon().couponType

    /**
     * Holds the coupon updates subscription separately so makeBet can stop it, while the event
     * changes subscription lives until destroy.
     */
    private var reDisposable by RelatedUpdaterDelegate(getDetachDisposable())

    /**
     * The info load is requested before the update streams are subscribed.
     */
    override fun attachView(view: EditCouponView) {
        super.attachView(view)
        updateCouponInfo()
        subscribeForUpdates()
    }

    /**
     * Tax is computed from the available bet sum, the coefficient and the maximum payout. The tax
     * field is visible only when tax is positive, the status is ACCEPTED, WIN or PAID, and the
     * coefficient is above 1. For example, a WIN coupon at coefficient 1.0 hides the field even
     * with a positive tax sum.
     */
    private fun showCashOutState(coupon: HistoryItem, taxRates: TaxConfig) {
        val addSumTaxAmounts = taxInteractor.calculateTax(
            coupon.availableBetSum,
            coupon.coefficient,
            coupon.maxPayout
        )

        viewState.showTaxET(
            isVisible = addSumTaxAmounts.taxSum > 0 &&
                coupon.status in
                    arrayOf(
                        CouponStatus.ACCEPTED,
                        CouponStatus.WIN,
                        CouponStatus.PAID
                    ) &&
                coupon.coefficient > 1f,
            model = coupon,
            taxSettings = taxRates,
            taxOptions = addSumTaxAmounts
        )
    }

    private fun isCouponTypeAvailable(couponType: CouponTypeModel): Boolean {
        // Holds the number of games on the coupon, which is compared with 1 below.
        val isOneEvent = interactor.getGameCount()
        val couponSize = interactor.getItems().size
        val isTypeSingle = couponType == CouponTypeModel.SINGLE
        val isCorrectSingle = isTypeSingle || (!isTypeSingle && isOneEvent != 1)
        val isMinLimitExceeded = couponSize >= couponType.minLimit
        // Only the SINGLE type passes when the coupon has exactly one game; every other type
        // needs a game count other than 1. The item count must lie between the type's minLimit and
        // its max limit, inclusive of both ends.
        val isMaxLimitExceeded = couponSize <= couponType.getMaxLimit(loginUtils.getMaxCouponSize())
        return isCorrectSingle && isMinLimitExceeded && isMaxLimitExceeded
    }

    /**
     * On success, the same path as a manual save runs (analytics, success message, return to
     * history). Any error goes to onFailedEdit.
     */
    fun makeBet(approved: Boolean) {
        // The update subscription is stopped while the edited coupon is being saved.
        reDisposable?.dispose()
        interactor
            .makeBet(approved)
            .applySingleSchedulers()
            .withLoading { viewState.showLoading(it) }
            .subscribe({ onSaveClicked() }, { error: Throwable -> onFailedEdit(error) })
            .disposeOnDestroy()
    }

    /**
     * Leaves for the Popular tab without clearing the coupon, so events picked there can be added
     * to it; hideCouponLoading resets the adding flag and the label.
     */
    fun openPopularEvents() {
        viewState.showHistoryLabel(true)
        historyAnalytics.trackEvent(HistoryEventType.EDIT_COUPON_SCREEN_ADD)
        interactor.setAddingEvents(true)
        navBarRouter.setSelectedScreen(NavBarScreenTypes.Popular())
    }

    fun onCancelClicked() {
        navigateToHistory()
    }

    /**
     * Any later info load then passes false. The pending coefficient changes are dropped and the
     * whole view is redrawn.
     */
    fun disableCoefChanges() {
        acceptCoefChanges = false
        interactor.clearCoefChanges()
        updateViewState()
    }

    fun onSaveClicked() {
        historyAnalytics.trackEvent(HistoryEventType.EDIT_COUPON_SCREEN_SAVE)
        viewState.onSuccessEdit()
        navigateToHistory()
    }

    fun setCoefCheck(coefCheck: EnCoefCheck) {
        betSettingsInteractor.setCoefCheck(coefCheck)
    }

    /**
     * Picking the current type does nothing. SYSTEM is not set here: the dialog's choice comes
     * back through setSystemCoupon. Other types are applied, the title is redrawn and the event
     * list is reloaded.
     */
    fun changeCouponType(couponType: CouponType) {
        if (interactor.getCoupon().couponType == couponType) return
        historyAnalytics.trackEvent(HistoryEventType.EDIT_COUPON_SCREEN_CHANGE_COUPON)
        if (couponType == CouponType.SYSTEM) {
            viewState.showSystemDialog()
        } else {
            interactor.setCouponType(couponType)
            viewState.updateTitle(
                couponType = interactor.getCoupon().couponType,
                enableCashback = availableCouponTypes.size > 1
            )
            updateCoupon()
        }
    }

    fun selectItem(item: CouponCoefItem) {
        selectedItem = item
        viewState.showConfirmDeleteDialog()
    }

    /**
     * Does nothing beyond the analytics event when no item was selected.
     */
    fun deleteSelectedItem() {
        historyAnalytics.trackEvent(HistoryEventType.EDIT_COUPON_SCREEN_DELETE)
        selectedItem?.let {
            interactor.removeItem(it)
            selectedItem = null
        }
    }

    /**
     * The try-again-later and bet-exists server errors keep the user on the screen with the server
     * message, or an empty string when it is null. Every other error is handled and the screen
     * returns to history.
     */
    fun onFailedEdit(e: Throwable) {
        if (e is ServerException &&
            e.errorCode == ErrorsCode.TryAgainLaterError
        ) {
            viewState.onTryAgainLaterError(e.message.orEmpty())
        } else if (e is ServerException &&
            e.errorCode == ErrorsCode.BetExistsError
        ) {
            viewState.onBetHasAlreadyError(e.message.orEmpty())
        } else {
            handleError(e)
            navigateToHistory()
        }
    }

    /**
     * The edit screen gets a callback, and the bet it returns replaces this item in the coupon.
     */
    fun editItem(item: CouponCoefItem) {
        historyAnalytics.trackEvent(HistoryEventType.EDIT_COUPON_SCREEN_EDIT)
        router.navigateTo(betHistoryScreenProvider.editEventScreen(item.gameId, item.isLive) { betZip: BetZip ->
            replaceBetZip(item, betZip)
        })
    }

    fun showCouponEditor() {
        viewState.showConfirmSaveEventDialog()
    }

    /**
     * Builds one model per EnCoefCheck value; only the value equal to the stored setting is marked
     * selected.
     */
    fun showCoefSettings() {
        val selectedCoefCheck = betSettingsInteractor.getCoefCheck()
        val coefCheckModels = EnCoefCheck.values().map {
            CouponCoefSettingsModel(couponCoefCheckType = it, selected = it == selectedCoefCheck)
        }

        viewState.showCouponCoefSettingsDialog(coefCheckModels)
    }

    /**
     * Receives the result of the system dialog. The type must be SYSTEM before the system id and
     * title are stored, and then the event list is reloaded.
     */
    fun setSystemCoupon(systemId: Int, title: String) {
        interactor.setCouponType(CouponType.SYSTEM)
        interactor.setSystem(systemId, title)
        viewState.updateTitle(
            couponType = interactor.getCoupon().couponType,
            enableCashback = availableCouponTypes.size > 1
        )
        updateCoupon()
    }

    /**
     * MULTI_BET and CONDITION_BET count toward the size check, but they are never offered.
     * Example: allowed types SINGLE and MULTI_BET open a chooser listing only SINGLE.
     */
    fun showCouponTypes() {
        if (availableCouponTypes.size <= 1) return

        val selectedCouponType = interactor.getCoupon().couponType
        viewState.showChooseCouponTypeDialog(
            availableCouponTypes
                .filter { it !in arrayOf(CouponType.MULTI_BET, CouponType.CONDITION_BET) }
                .map {
                    if (it == selectedCouponType) {
                        CouponDisplayTypeModel(it, true)
                    } else {
                        CouponDisplayTypeModel(it, false)
                    }
                }
        )
    }

    fun hideCouponLoading() {
        viewState.showHistoryLabel(false)
        interactor.setAddingEvents(false)
    }

    /**
     * Clears the coupon, unwinds the router with backTo(null) and then selects the History tab.
     */
    private fun navigateToHistory() {
        viewState.showHistoryLabel(false)
        interactor.clearCoupon()
        router.backTo(null)
        navBarRouter.setSelectedScreen(NavBarScreenTypes.History())
    }

    /**
     * Both streams redraw the full view; errors are handled and their stack trace is printed.
     */
    private fun subscribeForUpdates() {
        reDisposable = interactor.observeCouponUpdates()
            .applyObservableSchedulers()
            .subscribe(
                { updateViewState() },
                {
                    handleError(it) {
                        it.printStackTrace()
                    }
                }
            )

        interactor.observeEventChanges()
            .applyObservableSchedulers()
            .subscribe(
                { updateViewState() },
                {
                    handleError(it) {
                        it.printStackTrace()
                    }
                }
            )
            .disposeOnDestroy()
    }

    /**
     * Types are recomputed after items are shown. If the current type falls out of the allowed
     * list, changeCouponType reloads events and this method runs again once the reload completes.
     */
    private fun updateViewState() {
        updateCouponDisplay()
        updateItems()
        updateCouponTypes()
        updateCouponButton()
    }

    private fun replaceBetZip(oldItem: CouponCoefItem, newBetZip: BetZip) {
        interactor.replaceItem(oldItem, newBetZip)
    }

    /**
     * Only completion of the reload matters, so its value is dropped before the view is redrawn.
     */
    private fun updateCoupon() {
        interactor.updateEventList()
            .ignoreElement()
            .applyCompletableSchedulers()
            .withLoading(viewState::showLoading)
            .subscribe(
                { updateViewState() },
                {
                    handleError(it) {
                        it.printStackTrace()
                    }
                }
            )
            .disposeOnDestroy()
    }

    /**
     * After the first load completes, disableCoefChanges clears coefficient changes and triggers
     * the first full redraw.
     */
    private fun updateCouponInfo() {
        if (couponInfoShown) return
        interactor.loadCouponInfo(acceptCoefChanges)
            .applyCompletableSchedulers()
            .withLoading { isShown: Boolean ->
                couponInfoShown = isShown
                viewState.showLoading(isShown)
            }
            .subscribe(
                {
                    disableCoefChanges()
                },
                ::handleError
            )
            .disposeOnDestroy()
    }

    /**
     * The system subtitle is set or hidden before the coupon and its coefficient or tax details
     * are drawn.
     */
    private fun updateCouponDisplay() {
        if (interactor.getCoupon().couponType == CouponType.SYSTEM) {
            viewState.updateSystemTypeTitle(interactor.getSystemInfo())
        } else {
            viewState.hideSystemTypeTitle()
        }
        val coupon = interactor.getCoupon()
        viewState.updateCoupon(coupon)
        val taxRates = taxInteractor.getTaxSystem()
        // With no rate set no tax applies, so the coupon is shown without tax details.
        if (taxRates != TaxConfig()) {
            showCashOutState(coupon, taxRates)
        } else {
            viewState.showCoefAndPossibleWin(coupon)
        }
    }

    private fun updateCouponTypes() {
        // Auto bets, promo and multi-single entries from the config are never coupon types here;
        // the rest are mapped to the model type and checked against the current coupon.
        val config = configInteractor.getCouponSettings()
        val couponTypeList = config.getCouponTypes()
            .filter {
                it != ConfigCouponType.AUTO_BETS &&
                    it != ConfigCouponType.USE_PROMO &&
                    it != ConfigCouponType.MULTI_SINGLE
            }
            .map { it.toCouponTypeModel() }
        val currentCouponType = interactor.getCoupon().couponType
        availableCouponTypes.clear()
        couponTypeList.forEach {
            if (isCouponTypeAvailable(it)) {
                availableCouponTypes.add(couponTypeMapper.toCouponType(it))
            }
        }
        // When no type is allowed, the title shows UNKNOWN.
        val currentCoupon =
            if (availableCouponTypes.isNotEmpty()) {
                availableCouponTypes.find { it == currentCouponType }
                    ?: availableCouponTypes.first()
            } else {
                CouponType.UNKNOWN
            }
        viewState.updateTitle(
            couponType = currentCoupon,
            enableCashback = availableCouponTypes.size > 1
        )
        // If the current type is no longer allowed, the coupon switches to the first allowed type.
        // This goes through changeCouponType, which reloads the event list and refreshes the view
        // again, or for SYSTEM only opens the system chooser.
        if (currentCoupon != currentCouponType) changeCouponType(currentCoupon)
    }

    /**
     * The empty view uses the history animation with the edit-coupon description. The last count
     * is the number of items that are blocked or finished.
     */
    private fun updateItems() {
        val items = interactor.getItems()
        viewState.updateData(items)
        if (items.isNotEmpty()) viewState.hideEmptyView() else viewState.showEmptyView(
            lottieConfigurator.getConfig(LottieSet.HISTORY, R.string.empty_edit_coupon_description)
        )
        viewState.setNewCount(items.size)
        viewState.setBlockedDependentCount(items.filter { it.isBlocked || it.isFinished }.size)
    }

    private fun updateCouponButton() {
        val items = interactor.getItems()
        // The comparison is element by element and order matters, so the same items in a different
        // order count as a change.
        val isEqualItems = items.toTypedArray()
            .contentEquals(interactor.getInitialItems().toTypedArray())
        val isChangedType = initialCouponType != interactor.getCoupon().couponType
        // Saving is possible only for a changed, non-empty coupon.
        viewState.enableButtonSave((!isEqualItems || isChangedType) && items.isNotEmpty())
    }
}
