/*
 * Bet-history screen: it builds its Dagger component from the application's dependencies, lets
 * Moxy create the history and menu presenters from injected factories, and turns presenter calls
 * into list, toolbar, balance and dialog updates. Taps on the toolbar, balance, date, sale and
 * pay-in controls go to NewHistoryPresenter, and list item actions reach it and
 * HistoryMenuPresenter through a HistoryAdapter that updateItems rebuilds on every full load.
 * Dialogs are opened with request keys, and their results come back through result listeners set
 * up in initViews and onCreate, each of which maps a key to a presenter call. The adapter, the
 * scroll listener and the app bar scrolling state are shared by the load, paging and empty-view
 * paths, so showEmptyView and updateItems each undo what the other sets.
 */
package com.melvorix.bethistory.presentation.history

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import arguments.BooleanArgDelegate
import arguments.LongArgDelegate
import arguments.ObjectArgument
import com.google.android.material.appbar.AppBarLayout
import com.melvorix.balance.change_balance.dialog.ChangeBalanceDialog
import com.melvorix.bethistory.R
import com.melvorix.bethistory.databinding.NewHistoryFragmentBinding
import com.melvorix.bethistory.di.new_history.DaggerNewHistoryComponent
import com.melvorix.bethistory.di.new_history.NewHistoryComponent
import com.melvorix.bethistory.di.new_history.NewHistoryDependencies
import com.melvorix.bethistory.di.new_history.NewHistoryModule
import com.melvorix.bethistory.presentation.dialogs.HistoryDateFilterDialog
import com.melvorix.bethistory.presentation.dialogs.HistoryInfoDialog
import com.melvorix.bethistory.presentation.dialogs.HistoryMenuDialog
import com.melvorix.bethistory.presentation.dialogs.HistoryMenuItemType
import com.melvorix.bethistory.presentation.dialogs.HistoryMenuPresenter
import com.melvorix.bethistory.presentation.dialogs.HistoryMenuView
import com.melvorix.bethistory.presentation.dialogs.HistoryStatusFilterDialog
import com.melvorix.bethistory.presentation.dialogs.SendMailDatePicker
import com.melvorix.bethistory.presentation.history.adapters.HistoryAdapter
import com.melvorix.bethistory.presentation.history.models.BetHistoryTypeModel
import com.melvorix.bethistory.presentation.sale.ConfirmSaleDialog
import com.melvorix.domain.bethistory.model.BetHistoryType
import com.melvorix.domain.bethistory.model.DateFilterType
import com.melvorix.domain.bethistory.model.GeneralBetInfo
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType
import org.melvorix.ui_common.dependencies.DependenciesProvider
import navigation.FragmentHelper
import historyentries.BetHistoryEntry
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import navigation.BottomBarController
import navigation.BottomBarScreen
import org.melvorix.ui_common.dialogs.PeriodDatePicker
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.snackbar.showSnackbar
import org.melvorix.ui_common.utils.OnActivateContract
import org.melvorix.ui_common.utils.Timeout
import org.melvorix.ui_common.utils.copyTextToClipboard
import org.melvorix.ui_common.utils.NetworkConnectionUtil
import org.melvorix.ui_common.utils.setFragmentResultListener
import org.melvorix.ui_common.utils.setBundleResultListener
import org.melvorix.ui_common.utils.setOnClickListenerWithTimeout
import org.melvorix.ui_common.utils.setupMaxRefreshDelay
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.melvorix.ui_common.viewcomponents.recycler.listeners.ScrollListener
import printing.PrintHelper
import colors.ColorResolver
import io.reactivex.disposables.CompositeDisposable
import androidx.core.app.NotificationManagerCompat
import org.melvorix.ui_common.viewbinding.viewBinding

/**
 * The no-argument constructor leaves the arguments unset, so the bet history type, balance id and
 * bet id come only from the secondary constructor. The fragment is the view for both presenters
 * and also a bottom bar screen, receiving navigation data through onDataReceived.
 */
class NewHistoryFragment() : IntellijFragment(), NewHistoryView, HistoryMenuView, BottomBarScreen {

    private val binding: NewHistoryFragmentBinding by viewBinding(NewHistoryFragmentBinding::bind)

    private var balanceId by LongArgDelegate(BUNDLE_BALANCE_ID)
    private var bundleBetIdToOpen by LongArgDelegate(BUNDLE_BET_ID)
    private var bundleType by ObjectArgument<BetHistoryType>(BUNDLE_BET_HISTORY_TYPE)

    override val statusBarColor = R.attr.statusBarColor

    /**
     * Built on first use, on the main thread, so no locking is needed. Creation throws
     * IllegalStateException unless the application is a DependenciesProvider whose dependencies
     * are NewHistoryDependencies. The module is given the current arguments, so they must be set
     * before the first access: injectDependencies, updateItems.
     */
    private val newHistoryComponent: NewHistoryComponent by lazy(LazyThreadSafetyMode.NONE) {
        val application = requireActivity().application
        if (application !is DependenciesProvider) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        if (application.dependencies() !is NewHistoryDependencies) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        DaggerNewHistoryComponent.factory().create(
            application.dependencies() as NewHistoryDependencies,
            NewHistoryModule(bundleType, balanceId, CompositeDisposable(), bundleBetIdToOpen)
        )
    }

    /**
     * Asks for the next page by passing the id of the last loaded bet. Before any adapter exists,
     * it passes an empty id.
     */
    private val scrollListener = ScrollListener {
        presenter.setLastItemId(adapter?.getLastBetId().orEmpty())
    }

    /**
     * Replaced on every updateItems call, so addHeader, updateItem, addItems and the other adapter
     * calls do nothing until the first full load.
     */
    private var adapter: HistoryAdapter? = null

    /**
     * Read by the toolbar title and the type chooser dialog, and rewritten by updateTotoNaming.
     */
    private var bundleTotoIsHotJackpot by BooleanArgDelegate(BUNDLE_TOTO_IS_HOT_JACKPOT)

    @InjectPresenter
    lateinit var menuPresenter: HistoryMenuPresenter

    @InjectPresenter
    lateinit var presenter: NewHistoryPresenter

    @Inject
    lateinit var newHistoryPresenterFactory: NewHistoryComponent.NewHistoryPresenterFactory

    @Inject
    lateinit var historyMenuPresenterFactory: NewHistoryComponent.HistoryMenuPresenterFactory

    /**
     * Stores the arguments that newHistoryComponent later reads; the type id is turned into a
     * BetHistoryType here.
     */
    constructor(betHistoryTypeId: Int, balanceId: Long, betIdToOpen: Long) : this() {
        bundleType = BetHistoryType.fromId(betHistoryTypeId)
        this.balanceId = balanceId
        bundleBetIdToOpen = betIdToOpen
    }

    /**
     * Moxy calls this to build the presenter, so injectDependencies must already have run;
     * otherwise the lateinit factory is still unset and access throws.
     */
    @ProvidePresenter
    fun createPresenter() = newHistoryPresenterFactory.create(FragmentHelper.router(this))

    @ProvidePresenter
    fun createMenuPresenter() = historyMenuPresenterFactory.create(FragmentHelper.router(this))

    override fun getLayoutId(): Int = R.layout.new_history_fragment

    /**
     * Wires every control to a presenter action, then asks the presenter to draw the screen, then
     * registers the dialog result listeners. The period date picker listener is registered in
     * onCreate instead.
     */
    override fun initViews() {
        setHasOptionsMenu(true)
        setupToolbar()

        binding.apply {
            toolbar.tvToolbarTitle.setOnClickListenerWithTimeout { presenter.showHistoryTypeMenu() }
            toolbar.ivToolbarTitleArrow.setOnClickListenerWithTimeout { presenter.showHistoryTypeMenu() }

            clBalance.setOnClickListenerWithTimeout(Timeout.TIMEOUT_1000) { presenter.onBalanceMenuClick() }

            authButtonsView.setOnLoginClickListener { presenter.openFirstScreen() }
            authButtonsView.setOnRegistrationClickListener { presenter.openSecondScreen() }

            // The date control is only available from API 23, since LOLLIPOP_MR1 is API 22; on
            // older devices it is removed from the layout.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                llDate.setOnClickListenerWithTimeout { presenter.checkEmailActivation() }
            } else {
                llDate.visibility = View.GONE
            }

            llSale.setOnClickListenerWithTimeout { presenter.openSellPage() }
            llPayIn.setOnClickListenerWithTimeout(Timeout.TIMEOUT_2000) { presenter.onDepositClicked() }

            swipeRefreshView.setColorSchemeColors(
                ColorResolver.getAttrColor(requireContext(), R.attr.controlsBackground)
            )
            swipeRefreshView.setOnRefreshListener { presenter.showHistoryAfterDelay() }

            setupMaxRefreshDelay(swipeRefreshView)

            toolbar.flToolbarFilter.setOnClickListenerWithTimeout(Timeout.TIMEOUT_600) {
                presenter.onStatusFilterClick()
            }
            // The compact toggle hands the adapter's current items back to the presenter. It does
            // nothing before the first load creates an adapter.
            toolbar.flToolbarCompact.setOnClickListenerWithTimeout {
                adapter?.let { presenter.onHistoryListLoaded(it.getItems()) }
            }
        }

        presenter.updateHistoryView()

        initHideItemResultListener()
        initShowDeleteSaleDialogListener()
        initHideBetBistoryItemListener()
        initCouponDialogListener()
        initChangeBalanceListener()
        initEnablePushTrackingListener()
        initPushSettingsTrackingListener()
        initSelectDateFilterListener()
        initBetInfoDialogListener()
    }

    override fun addHeader(generalBetInfo: GeneralBetInfo) {
        adapter?.addHeader(generalBetInfo)
    }

    /**
     * A full load drops the old adapter and builds a new one, so any header or paging state held
     * by the previous adapter is lost. It also reverses showEmptyView: the app bar scrolls again,
     * the empty view is hidden and the list is shown.
     */
    override fun updateItems(items: List<BetHistoryEntry>, scrollToTop: Boolean) {

        setAppBarFixed(false)

        adapter = null

        // Bet clicks are dropped when there is no network. Subscription clicks also report whether
        // the app may currently post notifications.
        adapter = HistoryAdapter(
            scrollToTop,
            newHistoryComponent.dateFormatter(),
            { if (NetworkConnectionUtil(requireContext()).isNetworkAvailable()) presenter.openBetInfo(it) },
            { presenter.onBetSubscriptionClicked(it, NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) },
            presenter::onSaleButtonClicked,
            menuPresenter::setSelectedItem,
            newHistoryComponent.iconsHelper(),
            HeaderClickedFunction(presenter),
        )

        binding.rvHistory.adapter = adapter

        hideEmptyView()

        binding.rvHistory.visibility = View.VISIBLE

        adapter?.setItems(items)
    }

    override fun updateItem(item: BetHistoryEntry) {
        adapter?.updateItem(item)
    }

    override fun addItems(items: List<BetHistoryEntry>) {
        adapter?.addItems(items)
    }

    /**
     * The filter and action row appear for EVENTS, TOTO, AUTO and CASINO, and the compact toggle
     * only for EVENTS. The sale control needs EVENTS and an authorized user.
     */
    override fun updateMenuItemsVisibility(
        betHistoryType: BetHistoryType, isAuthorized: Boolean, isHiddenNow: Boolean, isCompactView: Boolean
    ) {
        val typesToShowCompact = listOf(
            BetHistoryType.EVENTS,
            BetHistoryType.TOTO,
            BetHistoryType.AUTO,
            BetHistoryType.CASINO
        )
        val showCompact = typesToShowCompact.contains(betHistoryType)

        binding.clActions.isVisible = showCompact
        binding.toolbar.flToolbarFilter.isVisible = showCompact
        binding.toolbar.flToolbarCompact.isVisible = betHistoryType == BetHistoryType.EVENTS

        if (betHistoryType == BetHistoryType.EVENTS) {
            // When the compact toggle sits beside the filter (EVENTS), the filter gets no end
            // padding. For other types it gets 4dp, rounded to the nearest pixel: at density 2.75,
            // 4 * 2.75 + 0.5 = 11.5, which truncates to 11 px.
            binding.toolbar.flToolbarFilter.setPadding(
                0,
                0,
                0,
                0
            )
        } else {
            // 4dp converted to pixels
            binding.toolbar.flToolbarFilter.setPadding(
                0,
                0,
                (4 * resources.displayMetrics.density + 0.5f).toInt(),
                0
            )
        }

        // In compact mode the full-view icon is shown, and in full mode the compact icon.
        binding.toolbar.ivToolbarCompact.setImageResource(
            if (isCompactView) R.drawable.ic_history_full_new else R.drawable.ic_history_compact_new
        )

        binding.llSale.isVisible = betHistoryType == BetHistoryType.EVENTS &&
                isAuthorized
    }

    override fun showDatePicker(startTime: Long, maxPeriod: Int) {
        PeriodDatePicker.show(childFragmentManager, startTime, maxPeriod, REQUEST_DATA_HISTORY_DIALOG_KEY)
    }

    override fun showDateFilterDialog(hasSaleTypes: Boolean, hasSubscribeTypes: Boolean) {
        HistoryDateFilterDialog.show(hasSaleTypes, hasSubscribeTypes, requireFragmentManager(), REQUEST_SELECT_DATE_FILTER_DIALOG_KEY)
    }

    override fun showChooseBetHistoryTypeDialog(
        types: List<BetHistoryTypeModel>, showNewTitle: Boolean
    ) {
        // Uses the same request key as showHideCouponDialog, so initHideItemResultListener tells
        // the two results apart by their bundle keys.
        BetHistoryTypeDialog.show(
            types,
            showNewTitle,
            bundleTotoIsHotJackpot,
            REQUEST_HIDE_BET_HISTORY_ITEM_KEY,
            requireFragmentManager()
        )
    }

    override fun showHistoryMenuDialog(item: HistoryItem) {
        HistoryMenuDialog.show(
            requireFragmentManager(),
            item,
            REQUEST_BET_INFO_DIALOG
        )
    }

    override fun showStatusFilterDialog(historyType: BetHistoryType) {
        HistoryStatusFilterDialog.show(historyType, requireFragmentManager())
    }

    override fun updateFilterAppearance(isActive: Boolean) {
        if (isActive) {
            binding.toolbar.ivFilter.setImageResource(R.drawable.ic_filter_active_new)
        } else {
            binding.toolbar.ivFilter.setImageResource(R.drawable.ic_filter_inactive_new)
        }
    }

    /**
     * On confirmation, the presenter gets the item together with the sale sum that was shown in
     * the dialog.
     */
    override fun showSaleDialog(item: HistoryItem) {
        ConfirmSaleDialog.show(
            requireFragmentManager(), item, item.saleSum
        ) {
            presenter.onSaleConfirmed(item, item.saleSum)
        }
    }

    /**
     * Removes the sold coupon from the list straight away, without waiting for a reload.
     */
    override fun showCouponSold(item: HistoryItem) {
        showSnackbar(R.string.coupon_success_sell)
        adapter?.removeItem(item.betId)
    }

    override fun showSingleBetHidden() {
        showSnackbar(R.string.selected_bid_was_successfully_hidden)
    }

    override fun showInfoDialog(item: GeneralBetInfo) = HistoryInfoDialog.show(parentFragmentManager, item)

    override fun showDeletePreviousAutoSaleDialog() {
        BaseActionDialog.show(
            title = getString(R.string.confirmation),
            message = getString(R.string.order_already_exist_message),
            fragmentManager = childFragmentManager,
            requestKey = REQUEST_SHOW_DELETE_SALE_DIALOG_KEY,
            positiveText = getString(R.string.yes),
            negativeText = getString(R.string.no)
        )
    }

    override fun updateToolbarTitle(betHistoryType: BetHistoryType) {
        binding.toolbar.tvToolbarTitle.setText(NewHistoryTitles.title(betHistoryType, bundleTotoIsHotJackpot))
    }

    override fun updateBalance(balance: Balance) {
        binding.tvBalance.text = MoneyFormatter.format(balance.money, balance.currencySymbol)
        binding.tvBalanceName.text = balance.name
    }

    /**
     * Paging is enabled only for authorized users; otherwise the listener is detached so scrolling
     * no longer requests more items.
     */
    override fun setupScrollListener(isAuthorized: Boolean) {
        if (isAuthorized) binding.rvHistory.addOnScrollListener(scrollListener)
        else binding.rvHistory.removeOnScrollListener(scrollListener)
    }

    override fun hideHistoryLabel() {
        (activity as? BottomBarController)?.setBottomBarVisible(false)
    }

    /**
     * Turns the title, filter, compact, balance, date, sale and pay-in controls on or off
     * together; setFilterEnabled toggles the filter alone.
     */
    override fun enabledToolbarClicks(enabled: Boolean) {
        binding.apply {
            toolbar.apply {
                tvToolbarTitle.isEnabled = enabled
                ivToolbarTitleArrow.isEnabled = enabled

                flToolbarFilter.isEnabled = enabled
                flToolbarCompact.isEnabled = enabled
            }

            clBalance.isEnabled = enabled
            llDate.isEnabled = enabled
            llSale.isEnabled = enabled
            llPayIn.isEnabled = enabled
        }
    }

    override fun setFilterEnabled(enabled: Boolean) {
        binding.toolbar.flToolbarFilter.isEnabled = enabled
    }

    override fun showCouponEdited() {
        showSnackbar(R.string.coupon_edited)
    }

    override fun showWaitDialog(isShow: Boolean) {
        binding.progress.isVisible = isShow
    }

    /**
     * Only stores the flag; the title changes on the next updateToolbarTitle call.
     */
    override fun updateTotoNaming(isHotJackpot: Boolean) {
        bundleTotoIsHotJackpot = isHotJackpot
    }

    fun isNotSaleType(): Boolean = bundleType != BetHistoryType.SALE

    override fun showCouponDialog() {
        BaseActionDialog.show(
            title = getString(R.string.coupon_has_items),
            message = getString(R.string.duplicate_coupon_not_empty_error),
            fragmentManager = childFragmentManager,
            requestKey = REQUEST_COUPON_DIALOG_KEY,
            positiveText = getString(R.string.ok_new),
            negativeText = getString(R.string.cancel)
        )
    }

    override fun updateChooseTypeArrowVisibility(isVisible: Boolean) {
        binding.toolbar.ivToolbarTitleArrow.isVisible = isVisible
    }

    override fun showHistorySent() {
        BaseActionDialog.show(
            title = getString(R.string.caution),
            message = getString(R.string.history_sent_to_mail_message),
            fragmentManager = childFragmentManager,
            positiveText = getString(R.string.ok_new),
            requestKey = "",
            negativeText = ""
        )
    }

    override fun showEnablePushTrackingDialog() {
        BaseActionDialog.show(
            title = getString(R.string.confirmation),
            message = getString(R.string.push_tracking_alert_title),
            fragmentManager = childFragmentManager,
            requestKey = REQUEST_SYSTEM_NOTIFICATION_SETTINGS_DIALOG_KEY,
            positiveText = getString(R.string.activate),
            negativeText = getString(R.string.cancel)
        )
    }

    override fun showProgress(show: Boolean) {
        binding.progress.isVisible = show
    }

    /**
     * Showing the load-more row stops the pull-to-refresh indicator, so both are never shown at
     * the same time.
     */
    override fun showLoadMore(show: Boolean) {
        if (show) showRefreshing(false)
        adapter?.setLoadMore(show)
    }

    override fun showRefreshing(show: Boolean) {
        binding.swipeRefreshView.isRefreshing = show
        binding.bgSwipeProgress.isVisible = show
    }

    /**
     * With needAuth true, the type arrow, filter and compact toggle are hidden. With needAuth
     * false they are left as they are, and updateMenuItemsVisibility and
     * updateChooseTypeArrowVisibility set them.
     */
    override fun configureNeedAuthView(needAuth: Boolean) = binding.run {
        if (needAuth) {
            with(toolbar) {
                ivToolbarTitleArrow.isVisible = false
                flToolbarFilter.isVisible = false
                flToolbarCompact.isVisible = false
            }
        }

        content.isVisible = !needAuth
        authButtonsView.isVisible = needAuth
        clNeedAuthContainer.isVisible = needAuth
    }

    override fun showDateFilterName(fromDate: String, toDate: String) {
        binding.tvDate.text = getString(R.string.history_event_name, fromDate, toDate)
    }

    /**
     * Here index is a string resource id, not a position.
     */
    override fun showDateFilterName(index: Int) {
        binding.tvDate.text = requireContext().getString(index)
    }

    override fun injectDependencies() {
        newHistoryComponent.inject(this)
    }

    /**
     * Prints only when the system print service is available; a null bet name becomes an empty job
     * name.
     */
    override fun print(betHistoryBytes: ByteArray, betName: String?) {
        (requireContext().getSystemService(Context.PRINT_SERVICE) as? PrintManager)?.print(
            betName.orEmpty(),
            PrintHelper.create(requireContext(), betName.orEmpty(), betHistoryBytes),
            PrintAttributes.Builder().build()
        )
    }

    /**
     * Without an attached context nothing is copied, but the snackbar is still shown.
     */
    override fun copyBetNumber(betId: String?) {
        context?.copyTextToClipboard("Bet Number", betId.orEmpty())
        showSnackbar(R.string.bet_number_copied)
    }

    override fun hideItem(betId: String) {
        adapter?.removeItem(betId)
    }

    override fun hideBet(betId: String?) {
        adapter?.removeItem(betId.orEmpty())
    }

    override fun hideEmptyView() {
        binding.lottieEmptyView.isVisible = false
    }

    /**
     * Fixes the app bar open, stops refreshing, clears the adapter and hides the list before
     * showing the animation. updateItems undoes these steps.
     */
    override fun showEmptyView(lottieConfig: EmptyViewModel) = binding.run {
        setAppBarFixed(true)

        showRefreshing(false)

        adapter?.clear()

        rvHistory.isVisible = false

        lottieEmptyView.setLottieConfig(lottieConfig)
        lottieEmptyView.isVisible = true
    }

    override fun showPushSnackbar(enabled: Boolean) {
        val message = if (enabled) {
            R.string.push_bet_result_enabled
        } else {
            R.string.push_bet_result_disabled
        }
        showSnackbar(message)
    }

    override fun onAutoBetCanceled() {
        showSnackbar(R.string.cancel_autobet_request)
    }

    override fun showLastItemsLoaded(loaded: Boolean) {
        scrollListener.setAllItemsLoaded(loaded)
    }

    override fun onDataReceived(data: Bundle) {
        presenter.applyNavBarArguments(data)
    }

    override fun showSendMailDatePicker(minDateMls: Long) {
        SendMailDatePicker.showDialog(parentFragmentManager, minDateMls, presenter::onSendHistoryRange)
    }

    /**
     * The numbered title is built only when betId is non-empty.
     */
    override fun showHideCouponDialog(betId: String) {
        val number = if (betId.isNotEmpty()) getString(R.string.history_coupon_number_with_dot, betId) else ""
        BaseActionDialog.show(
            title = number,
            message = getString(R.string.hide_history_dialog_message),
            fragmentManager = childFragmentManager,
            requestKey = REQUEST_HIDE_BET_HISTORY_ITEM_KEY,
            positiveText = getString(R.string.yes),
            negativeText = getString(R.string.no)
        )
    }

    override fun showHideHistoryDialog(hideDate: Int) {
        HideHistoryDialog.show(requireFragmentManager(), hideDate, presenter::hideBets)
    }

    override fun showChangeBalance(balanceList : List<Balance>, historyType: BetHistoryType) {
        ChangeBalanceDialog.show(
            type = BalanceType.HISTORY,
            childFragmentManager = childFragmentManager,
            requestKey = REQUEST_CHANGE_BALANCE_DIALOG_KEY,
        )
    }

    /**
     * Scrolls back to the top and lets the app bar scroll again.
     */
    override fun invalidateView() = binding.run {
        rvHistory.smoothScrollToPosition(0)
        setAppBarFixed(false)
    }

    /**
     * Called with true while the empty view is shown and with false when the list is shown.
     */
    fun setAppBarFixed(isFixed: Boolean) {
        if (isFixed) disableAppBarScrolling()
        else enableAppBarScrolling()
    }

    override fun showHideHistoryApplied() {
        showSnackbar(R.string.bet_history_successfully_hidden)
    }

    override fun openSystemNotificationSettings() {
        BaseActionDialog.show(
            title = getString(R.string.confirmation),
            message = getString(R.string.system_notification_setting),
            fragmentManager = childFragmentManager,
            requestKey = REQUEST_SETTINGS_PUSH_DIALOG_KEY,
            positiveText = getString(R.string.open_settings),
            negativeText = getString(R.string.cancel)
        )
    }

    /**
     * The navigation icon is kept only for SALE, where it goes back and the type arrow is hidden;
     * the other types have no navigation icon.
     */
    private fun setupToolbar() {
        updateToolbarTitle(bundleType)

        if (bundleType != BetHistoryType.SALE) binding.toolbar.toolbar.navigationIcon = null
        else {
            binding.toolbar.ivToolbarTitleArrow.isVisible = false
            binding.toolbar.toolbar.setNavigationOnClickListener { presenter.onBackPressed() }
        }
    }

    /**
     * Removing the behavior stops the app bar from collapsing with the list. The params are set
     * back on the view so the change takes effect, and the bar is expanded without animation so it
     * is not left collapsed.
     */
    private fun disableAppBarScrolling() {
        val appBarLayoutParams = binding.appBar.layoutParams as CoordinatorLayout.LayoutParams
        appBarLayoutParams.behavior = null
        binding.appBar.layoutParams = appBarLayoutParams
        binding.appBar.setExpanded(true, false)
        binding.appBar.requestLayout()
    }

    /**
     * Puts a fresh behavior back and expands the bar without animation, so scrolling starts from
     * the fully open state.
     */
    private fun enableAppBarScrolling() {
        (binding.appBar.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior = AppBarLayout.Behavior()
        binding.appBar.setExpanded(true, false)
        binding.appBar.requestLayout()
    }

    /**
     * Registered as a property initializer, before the fragment is created, as the Activity Result
     * API requires. The result value is ignored; on return, temporary items are re-subscribed only
     * when the network is available.
     */
    private val activityLauncher = registerForActivityResult(OnActivateContract()) {
        if (NetworkConnectionUtil(requireContext()).isNetworkAvailable()) {
            presenter.subscribeTemporaryItems()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance, before initViews registers the other listeners.
        initPeriodDatePickerListener()
    }

    /**
     * The launcher is unregistered before super.onDestroy(); Moxy destroys the presenter itself when
     * the screen goes for good, not on a rotation.
     */
    override fun onDestroy() {
        activityLauncher.unregister()
        super.onDestroy()
    }

    private fun initCouponDialogListener() = setFragmentResultListener(REQUEST_COUPON_DIALOG_KEY) {
        menuPresenter.loadCouponAndOpen()
    }

    /**
     * Listens on the fragment manager the type dialog is shown with, tied to this fragment's
     * lifecycle. A chosen type takes precedence over a hide request when a result carries both
     * keys; a type value that is not a BetHistoryType is ignored.
     */
    private fun initHideItemResultListener() = requireFragmentManager().setFragmentResultListener(
        REQUEST_HIDE_BET_HISTORY_ITEM_KEY,
        this
    ) { requestKey, result ->
        if (requestKey == REQUEST_HIDE_BET_HISTORY_ITEM_KEY) {
            when {
                result.containsKey(RESULT_BET_HISTORY_ITEM_CLICK) -> {
                    (result.getSerializable(RESULT_BET_HISTORY_ITEM_CLICK) as? BetHistoryType)?.let {
                        presenter.setHistoryType(it)
                    }
                }

                result.containsKey(RESULT_HIDE_HISTORY_CLICK) -> presenter.onMenuTypeHide()
            }
        }
    }

    private fun initShowDeleteSaleDialogListener() = setFragmentResultListener(REQUEST_SHOW_DELETE_SALE_DIALOG_KEY) {
        menuPresenter.onDeleteOrderClick()
    }

    /**
     * Shares its key with initHideItemResultListener, so a result under that key can reach both
     * listeners.
     */
    private fun initHideBetBistoryItemListener() = setFragmentResultListener(REQUEST_HIDE_BET_HISTORY_ITEM_KEY) {
        menuPresenter.onHideHistoryApplied()
    }

    /**
     * A missing start or end time arrives as 0.
     */
    private fun initPeriodDatePickerListener() = setBundleResultListener(REQUEST_DATA_HISTORY_DIALOG_KEY) { bundle ->
        presenter.onDateRangeSelected(
            bundle.getLong(BUNDLE_RESULT_START_TIME_SEC, 0L),
            bundle.getLong(BUNDLE_RESULT_END_TIME_SEC, 0L)
        )
    }

    /**
     * Ignores results without the selection key and values that are not a Balance.
     */
    private fun initChangeBalanceListener() =
        setBundleResultListener(REQUEST_CHANGE_BALANCE_DIALOG_KEY) { result ->
            if (result.containsKey(RESULT_ON_ITEM_SELECTED_LISTENER_KEY)) {
                (result.getSerializable(RESULT_ON_ITEM_SELECTED_LISTENER_KEY) as? Balance)?.let {
                    presenter.onBalanceSelected(it)
                }
            }
        }

    private fun initEnablePushTrackingListener() =
        setFragmentResultListener(REQUEST_SYSTEM_NOTIFICATION_SETTINGS_DIALOG_KEY) {
            presenter.enablePushTracking()
        }

    private fun initPushSettingsTrackingListener() =
        setFragmentResultListener(REQUEST_SETTINGS_PUSH_DIALOG_KEY) {
            // Opens the system notification settings; the result is handled by activityLauncher.
            activityLauncher.launch(Unit)
        }

    /**
     * The chosen filter is stored under the request key itself. The cast fails with an exception
     * when the value is missing or has another type.
     */
    private fun initSelectDateFilterListener() =
        setFragmentResultListener(REQUEST_SELECT_DATE_FILTER_DIALOG_KEY) { requestKey, result ->
            presenter.onDateFilterSelected(result[requestKey] as DateFilterType)
        }

    /**
     * The menu dialog returns the chosen item type under its request key, and the same cast rule
     * applies here.
     */
    private fun initBetInfoDialogListener() =
        setFragmentResultListener(REQUEST_BET_INFO_DIALOG) { requestKey, result ->
            menuPresenter.onMenuItemClick(result[requestKey] as HistoryMenuItemType)
        }

    /**
     * Argument keys, result-bundle keys and dialog request keys. Each request key must match
     * between the dialog that sends a result and the listener that receives it.
     */
    companion object {

        private const val BUNDLE_BALANCE_ID = "BUNDLE_BALANCE_ID"
        private const val BUNDLE_BET_HISTORY_TYPE = "BUNDLE_BET_HISTORY_TYPE"
        private const val BUNDLE_BET_ID = "BUNDLE_BET_ID"
        private const val BUNDLE_TOTO_IS_HOT_JACKPOT = "BUNDLE_TOTO_IS_HOT_JACKPOT"

        private const val BUNDLE_RESULT_START_TIME_SEC = "BUNDLE_RESULT_START_TIME_SEC"
        private const val BUNDLE_RESULT_END_TIME_SEC = "BUNDLE_RESULT_END_TIME_SEC"

        /**
         * Used by the type chooser and the hide-coupon dialog alike; the two result keys below
         * tell their results apart.
         */
        private const val REQUEST_HIDE_BET_HISTORY_ITEM_KEY = "REQUEST_HIDE_BET_HISTORY_ITEM_KEY"
        private const val RESULT_BET_HISTORY_ITEM_CLICK = "RESULT_BET_HISTORY_ITEM_CLICK"
        private const val RESULT_HIDE_HISTORY_CLICK = "RESULT_HIDE_HISTORY_CLICK"
        private const val REQUEST_DATA_HISTORY_DIALOG_KEY = "REQUEST_DATA_HISTORY_DIALOG_KEY"
        private const val REQUEST_SETTINGS_PUSH_DIALOG_KEY = "REQUEST_SETTINGS_PUSH_DIALOG_KEY"
        private const val REQUEST_SELECT_DATE_FILTER_DIALOG_KEY = "REQUEST_SELECT_DATE_FILTER_DIALOG_KEY"
        private const val REQUEST_SHOW_DELETE_SALE_DIALOG_KEY = "REQUEST_SHOW_DELETE_SALE_DIALOG_KEY"
        private const val REQUEST_SYSTEM_NOTIFICATION_SETTINGS_DIALOG_KEY =
            "REQUEST_SYSTEM_NOTIFICATION_SETTINGS_DIALOG_KEY"
        private const val REQUEST_COUPON_DIALOG_KEY = "REQUEST_COUPON_DIALOG_KEY"
        private const val REQUEST_BET_INFO_DIALOG = "REQUEST_BET_INFO_DIALOG"
        private const val REQUEST_CHANGE_BALANCE_DIALOG_KEY = "REQUEST_CHANGE_BALANCE_DIALOG_KEY"
        private const val RESULT_ON_ITEM_SELECTED_LISTENER_KEY = "RESULT_ON_ITEM_SELECTED_LISTENER_KEY"
    }
}
