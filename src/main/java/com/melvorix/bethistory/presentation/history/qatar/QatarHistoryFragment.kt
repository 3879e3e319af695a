/*
 * Shows the bet history of the Qatar balance as a paged list and sends every user action to one of
 * two Moxy presenters: QatarHistoryPresenter for the list, balance, auth and push flows, and
 * HistoryMenuPresenter for actions on a selected bet. The presenter drives the screen through the
 * view methods: updateItems builds a fresh adapter, addItems appends a page, and removeItem or
 * updateItem patch single bets. Confirmations are shown as dialogs tagged with request keys. The
 * matching result listeners, all registered in initViews, pass each answer back to a presenter.
 * Dagger injection must run before Moxy calls the provide methods, because they read the injected
 * factories. The app bar is fixed while the list is empty and collapses with scrolling otherwise.
 */
package com.melvorix.bethistory.presentation.history.qatar

import android.content.Context
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import com.google.android.material.appbar.AppBarLayout
import com.melvorix.balance.change_balance.dialog.ChangeBalanceDialog
import com.melvorix.bethistory.presentation.dialogs.HistoryInfoDialog
import com.melvorix.bethistory.presentation.dialogs.HistoryMenuDialog
import com.melvorix.bethistory.presentation.dialogs.HistoryMenuItemType
import com.melvorix.bethistory.presentation.dialogs.HistoryMenuPresenter
import com.melvorix.bethistory.presentation.dialogs.HistoryMenuView
import com.melvorix.bethistory.presentation.dialogs.SendMailDatePicker
import com.melvorix.bethistory.R
import com.melvorix.bethistory.databinding.QatarHistoryFragmentBinding
import com.melvorix.bethistory.di.new_history.DaggerNewHistoryComponent
import com.melvorix.bethistory.di.new_history.NewHistoryComponent
import com.melvorix.bethistory.di.new_history.NewHistoryDependencies
import com.melvorix.bethistory.di.new_history.NewHistoryModule
import com.melvorix.domain.bethistory.model.BetHistoryType
import androidx.core.app.NotificationManagerCompat
import io.reactivex.disposables.CompositeDisposable
import com.melvorix.bethistory.presentation.history.HideHistoryDialog
import com.melvorix.bethistory.presentation.history.adapters.HistoryAdapter
import com.melvorix.bethistory.presentation.sale.ConfirmSaleDialog
import com.melvorix.domain.bethistory.model.GeneralBetInfo
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType
import org.melvorix.ui_common.viewbinding.viewBinding
import org.melvorix.ui_common.dependencies.DependenciesProvider
import navigation.FragmentHelper
import javax.inject.Inject
import historyentries.BetHistoryEntry
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import navigation.BottomBarScreen
import navigation.DrawerHost
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.snackbar.showSnackbar
import org.melvorix.ui_common.utils.OnActivateContract
import org.melvorix.ui_common.utils.Timeout
import org.melvorix.ui_common.utils.copyTextToClipboard
import org.melvorix.ui_common.utils.setFragmentResultListener as setActionDialogResultListener
import org.melvorix.ui_common.utils.setBundleResultListener
import org.melvorix.ui_common.utils.setOnClickListenerWithTimeout as setDebounceClickListener
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import org.melvorix.ui_common.viewcomponents.recycler.listeners.ScrollListener as RecyclerScrollListener
import printing.PrintHelper as BetPrintHelper
import colors.ColorResolver as ThemeColors

class QatarHistoryFragment : IntellijFragment(), QatarHistoryView, HistoryMenuView, BottomBarScreen {

    /**
     * Created on first access with no locking, so it must first be read on the main thread and
     * only after the fragment is attached, since it needs requireActivity. It throws
     * IllegalStateException when the Application is not a DependenciesProvider or its dependencies
     * are not NewHistoryDependencies.
     */
    val newHistoryComponent: NewHistoryComponent by lazy(LazyThreadSafetyMode.NONE) {
        val factory = DaggerNewHistoryComponent.factory()
        val application = requireActivity().application
        if (application !is DependenciesProvider) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        if (application.dependencies() !is NewHistoryDependencies) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        // The module's type, balance and bet are those of the main history; nothing made for
        // this screen reads them.
        factory.create(
            application.dependencies() as NewHistoryDependencies,
            NewHistoryModule(BetHistoryType.EVENTS, 0, CompositeDisposable(), 0)
        )
    }

    /**
     * Set by injectDependencies. providePresenter reads it, so injection has to happen before Moxy
     * asks for a presenter; otherwise UninitializedPropertyAccessException is thrown.
     */
    @Inject
    lateinit var qatarHistoryPresenterFactory: NewHistoryComponent.QatarHistoryPresenterFactory

    @Inject
    lateinit var historyMenuPresenterFactory: NewHistoryComponent.HistoryMenuPresenterFactory

    val binding by viewBinding(QatarHistoryFragmentBinding::bind)
    override val statusBarColor = R.attr.statusBarColor
    private val hasNavigation: Boolean = true

    /**
     * Null until the first updateItems, so every adapter?. call before data arrives does nothing.
     * Each full reload replaces it.
     */
    private var adapter: HistoryAdapter? = null

    // Requests the next page once the list is scrolled to its end
    private var scrollListener = RecyclerScrollListener {
        // Falls back to an empty id when no adapter exists yet.
        presenter.onLoadMore(adapter?.getLastBetId() ?: "")
    }

    /**
     * Assigned by the presenters binder's bind with the object that providePresenter returned.
     */
    @InjectPresenter
    lateinit var presenter: QatarHistoryPresenter

    @InjectPresenter
    lateinit var menuPresenter: HistoryMenuPresenter

    @ProvidePresenter
    fun providePresenter(): QatarHistoryPresenter {
        // Each call builds a new presenter around this fragment's router. Moxy calls this only
        // when it holds no presenter for the screen.
        return qatarHistoryPresenterFactory.create(FragmentHelper.router(this))
    }

    @ProvidePresenter
    fun provideMenuPresenter(): HistoryMenuPresenter {
        return historyMenuPresenterFactory.create(FragmentHelper.router(this))
    }

    override fun injectDependencies() {
        newHistoryComponent.inject(this)
    }

    override fun updateItems(list: List<BetHistoryEntry>) {
        // A filled list lets the app bar collapse with scrolling again. showEmptyState pins it.
        updateAppBarState(false)

        adapter = null
        // The tracking callback also reports whether notifications are enabled right now, so the
        // presenter knows whether to ask for them first. Selecting a bet goes to menuPresenter,
        // and the info tap opens showBetInfo.
        adapter = HistoryAdapter(
            false,
            newHistoryComponent.dateFormatter(),
            presenter::onItemClick,
            { item ->
                presenter.onBetTrackingClicked(item, NotificationManagerCompat.from(requireContext()).areNotificationsEnabled())
            },
            presenter::onSaleButtonClicked,
            menuPresenter::setSelectedItem,
            newHistoryComponent.iconsHelper(),
            ::showBetInfo,
        )
        binding.rvHistory.adapter = adapter
        binding.emptyContainer.isVisible = false
        binding.rvHistory.isVisible = true
        adapter?.setItems(list)
    }

    /**
     * Appends a page to the current list and has no effect before updateItems has created an
     * adapter.
     */
    override fun addItems(list: List<BetHistoryEntry>) {
        adapter?.addItems(list)
    }

    override fun updateBetItem(item: BetHistoryEntry) {
        adapter?.updateItem(item)
    }

    /**
     * Registered while the fragment is being constructed. The result is ignored and the permission
     * is read again from NotificationManagerCompat, so the presenter is told only when
     * notifications are now on; returning with them still off sends nothing.
     */
    private val settingsLauncher = registerForActivityResult(
        OnActivateContract()
    ) { _ ->
        if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
            presenter.onPermissionGranted()
        }
    }

    override fun onAutoBetCanceled() {
        showSnackbar(
            titleResId = R.string.cancel_autobet_request,
        )
    }

    override fun copyBetNumber(betNumber: String?) {
        // A null number copies an empty string. With no context nothing is copied, but the
        // snackbar is still shown.
        this.context?.copyTextToClipboard("Bet Number", betNumber.orEmpty())
        showSnackbar(
            titleResId = R.string.bet_number_copied,
            drawableResId = R.drawable.data_copy_icon,
        )
    }

    fun hasNavigation(): Boolean {
        return hasNavigation
    }

    override fun removeBetItem(betId: String) {
        adapter?.removeItem(betId)
    }

    /**
     * All dialog result listeners are registered here. Each dialog shown later posts its answer
     * under a key that one of these listeners watches.
     */
    override fun initViews() {
        binding.toolbar.setNavigationOnClickListener {
            presenter.onNavigationClicked()
        }

        // The debounce drops repeated taps within the timeout, so the balance picker or the
        // actions menu is not opened twice.
        binding.clBalance.setDebounceClickListener(Timeout.TIMEOUT_1000) {
            presenter.onBalanceClicked()
        }
        binding.authButtonsView.setOnLoginClickListener {
            presenter.onLoginClicked()
        }
        binding.authButtonsView.setOnRegistrationClickListener {
            presenter.onRegistrationClicked()
        }
        binding.btActions.setDebounceClickListener(Timeout.TIMEOUT_1000) {
            presenter.onActionsClicked()
        }
        binding.swipeRefresh.setColorSchemeColors(
            ThemeColors.getAttrColor(requireContext(), R.attr.controlsBackground)
        )
        binding.swipeRefresh.setOnRefreshListener {
            presenter.onRefresh()
        }

        initFragmentResultListeners()
        initShowDeleteSaleDialogListener()
        initHideBetHistoryItemListener()
        initCouponDialogListener()
        initChangeBalanceDialogListener()
        initEnablePushTrackingDialogListener()
        initPushSettingsTrackingDialogListener()
        initBetInfoDialogListener()
    }

    /**
     * Pins the app bar and empties the adapter but keeps the adapter object, so a later addItems
     * or updateBetItem still reaches it.
     */
    override fun showEmptyState() {
        updateAppBarState(true)
        adapter?.clear()
        binding.rvHistory.isVisible = false
        binding.emptyContainer.isVisible = true
    }

    override fun showBalance(balance: Balance) {
        binding.tvBalance.text = MoneyFormatter.format(balance.money, balance.currencySymbol)
        binding.tvName.text = balance.name
    }

    /**
     * When the flag is true, the history content is hidden and the auth buttons and need-auth
     * container are shown; false does the reverse.
     */
    override fun setAuthState(isAuth: Boolean) {
        binding.content.isVisible = !isAuth
        binding.authButtonsView.isVisible = isAuth
        binding.clNeedAuthContainer.isVisible = isAuth
    }

    override fun setProgressVisible(visible: Boolean) {
        binding.progress.isVisible = visible
    }

    /**
     * The spinner and its background view always change together.
     */
    override fun setRefreshing(visible: Boolean) {
        binding.swipeRefresh.isRefreshing = visible
        binding.bgSwipeProgress.isVisible = visible
    }

    override fun setLoading(isLoading: Boolean) {
        // The loading flag is passed directly as the listener's all-loaded flag, so it is marked
        // as all loaded for as long as a page is loading.
        scrollListener.setAllItemsLoaded(isLoading)
    }

    override fun setScrollListenerEnabled(isEnabled: Boolean) {
        // The presenter decides when paging is active by adding or removing the same listener
        // instance.
        if (isEnabled) {
            binding.rvHistory.addOnScrollListener(scrollListener)
        } else {
            binding.rvHistory.removeOnScrollListener(scrollListener)
        }
    }

    /**
     * Always turns the drawer off, and does nothing if the host activity is not a DrawerHost.
     */
    override fun setDrawerEnabled() {
        (activity as? DrawerHost)?.setDrawerEnabled(false)
    }

    override fun showSystemNotificationDialog() {
        val title = getString(R.string.confirmation)
        val mesNesage = getString(R.string.push_tracking_alert_title)
        val okButton = getString(R.string.activate)
        val cancelButton = getString(R.string.cancel)
        // The positive answer comes back under REQUEST_SYSTEM_NOTIFICATION_SETTINGS_DIALOG_KEY and
        // reaches presenter.onPushTrackingConfirmed through initEnablePushTrackingDialogListener.
        BaseActionDialog.show(
            title = title,
            message = mesNesage,
            fragmentManager = childFragmentManager,
            requestKey = REQUEST_SYSTEM_NOTIFICATION_SETTINGS_DIALOG_KEY,
            positiveText = okButton,
            negativeText = cancelButton
        )
    }

    override fun showPushResultSnackbar(isEnabled: Boolean) {
        showSnackbar(
            titleResId = if (isEnabled) {
                R.string.push_bet_result_enabled
            } else {
                R.string.push_bet_result_disabled
            },
            drawableResId = R.drawable.ic_snack_push,
        )
    }

    override fun onDataReceived(data: Bundle) {
        // Only the arrival of data matters here; the bundle itself is not read.
        presenter.onResultReceived()
    }

    fun initEnablePushTrackingDialogListener() {
        setActionDialogResultListener(REQUEST_SYSTEM_NOTIFICATION_SETTINGS_DIALOG_KEY) {
            presenter.onPushTrackingConfirmed()
        }
    }

    override fun showSystemNotificationSettingsDialog() {
        val title = getString(R.string.confirmation)
        val message = getString(R.string.system_notification_setting)
        val okButton = getString(R.string.open_settings)
        val cancelButton = getString(R.string.cancel)
        // Its positive answer is handled by initPushSettingsTrackingDialogListener, which opens
        // the settings through settingsLauncher. On return, settingsLauncher checks the permission
        // again.
        BaseActionDialog.show(
            title = title,
            message = message,
            fragmentManager = childFragmentManager,
            requestKey = REQUEST_SETTINGS_PUSH_DIALOG_KEY,
            positiveText = okButton,
            negativeText = cancelButton
        )
    }

    override fun setAdapterRefreshing(stopSwipeRefresh: Boolean) {
        // True stops the swipe spinner and also passes true to the adapter's setLoadMore. False is
        // passed on as well but leaves the spinner alone.
        if (stopSwipeRefresh) {
            setRefreshing(false)
        }
        adapter?.setLoadMore(stopSwipeRefresh)
    }

    override fun showHideCouponDialog(betId: String) {
        // With an empty bet id the dialog gets an empty title instead of a coupon number.
        val title = if (betId.isNotEmpty()) {
            getString(R.string.history_coupon_number_with_dot, betId)
        } else {
            String()
        }
        val message = getString(R.string.hide_history_dialog_message)
        val okButton = getString(R.string.yes)
        val cancelButton = getString(R.string.no)
        // Two listeners watch this key. One is on the holding fragment manager and calls the
        // presenter only when the bundle has RESULT_HIDE_HISTORY_CLICK; the other, from
        // initHideBetHistoryItemListener, calls menuPresenter.
        BaseActionDialog.show(
            title = title,
            message = message,
            fragmentManager = childFragmentManager,
            requestKey = REQUEST_HIDE_BET_HISTORY_ITEM_KEY,
            positiveText = okButton,
            negativeText = cancelButton
        )
    }

    fun initFragmentResultListeners() {
        // The listener is on the manager that holds this fragment, not childFragmentManager. It
        // uses this fragment as its lifecycle owner, so it is dropped when the fragment is
        // destroyed.
        requireFragmentManager().setFragmentResultListener(
            REQUEST_HIDE_BET_HISTORY_ITEM_KEY, this
        ) { requestKey, result ->
            if (requestKey != REQUEST_HIDE_BET_HISTORY_ITEM_KEY) return@setFragmentResultListener
            if (result.containsKey(RESULT_HIDE_HISTORY_CLICK)) {
                presenter.onHideHistoryClicked()
            }
        }
    }

    override fun showHideHistoryDialog(menuItems: Int) {
        // The value passed in becomes the dialog's longest period, and the chosen period goes
        // straight to presenter.onHideHistoryApplied.
        HideHistoryDialog.show(
            fragmentManager = requireFragmentManager(),
            maxPeriod = menuItems,
            onItemListener = presenter::onHideHistoryApplied
        )
    }

    override fun showChangeBalanceDialog(balanceInfoList: List<Balance>) {
        // The balance list passed in is not used. The dialog gets only the balance type, and the
        // chosen Balance comes back through initChangeBalanceDialogListener.
        ChangeBalanceDialog.show(
            BalanceType.QATAR_HISTORY,
            childFragmentManager = childFragmentManager,
            requestKey = REQUEST_CHANGE_BALANCE_DIALOG_KEY,
        )
    }

    override fun showCautionDialog() {
        val cautionTitle = getString(R.string.caution)
        val cautionMessage = getString(R.string.history_sent_to_mail_message)
        val okButton = getString(R.string.ok_new)
        // The empty request key pairs with no listener; this is a one-button notice with no
        // answer.
        BaseActionDialog.show(
            title = cautionTitle,
            message = cautionMessage,
            fragmentManager = childFragmentManager,
            requestKey = "",
            positiveText = okButton
        )
    }

    override fun showSendMailDatePicker(initialDate: Long) {
        // Shown on the parent manager, and the picked date goes straight to
        // presenter.onSendMaleDateChanged.
        SendMailDatePicker.showDialog(
            fragmentManager = parentFragmentManager,
            startDate = initialDate,
            applyListener = presenter::onSendMaleDateChanged,
        )
    }

    override fun showCouponDialog() {
        val couponWarningTitle = getString(R.string.coupon_has_items)
        val couponWarning = getString(R.string.duplicate_coupon_not_empty_error)
        val okButton = getString(R.string.ok_new)
        val cancelButton = getString(R.string.cancel)

        BaseActionDialog.show(
            title = couponWarningTitle,
            message = couponWarning,
            fragmentManager = childFragmentManager,
            requestKey = REQUEST_COUPON_DIALOG_KEY,
            positiveText = okButton,
            negativeText = cancelButton
        )
    }

    override fun showDeletePreviousAutoSaleDialog() {
        val title = getString(R.string.confirmation)
        val message = getString(R.string.order_already_exist_message)
        val okButton = getString(R.string.yes)
        val cancelButton = getString(R.string.no)
        // Yes leads to menuPresenter.onDeleteOrderClick through initShowDeleteSaleDialogListener.
        BaseActionDialog.show(
            title = title,
            message = message,
            fragmentManager = childFragmentManager,
            requestKey = REQUEST_SHOW_DELETE_SALE_DIALOG_KEY,
            positiveText = okButton,
            negativeText = cancelButton
        )
    }

    override fun showBetHistoryHidden() {
        showSnackbar(
            titleResId = R.string.bet_history_successfully_hidden,
            drawableResId = R.drawable.ic_snack_hide,
        )
    }

    override fun showSingleBetHidden() {
        showSnackbar(
            titleResId = R.string.selected_bid_was_successfully_hidden,
            drawableResId = R.drawable.ic_snack_hide,
        )
    }

    override fun hideBet(betId: String?) {
        // A null id is passed to removeItem as an empty string.
        adapter?.removeItem(betId.orEmpty())
    }

    /**
     * The settings launcher is unregistered before super.onDestroy(); Moxy destroys the presenter
     * itself when the screen goes for good, not on a rotation.
     */
    override fun onDestroy() {
        settingsLauncher.unregister()
        super.onDestroy()
    }

    /** The Qatar history lists no toto bets, so there is no toto naming to follow. */
    override fun updateTotoNaming(isToto: Boolean) = Unit

    override fun getLayoutId(): Int {
        return R.layout.qatar_history_fragment
    }

    companion object {
        /**
         * Each key links one dialog to its listener, except REQUEST_HIDE_BET_HISTORY_ITEM_KEY,
         * which has two listeners.
         */
        private const val REQUEST_HIDE_BET_HISTORY_ITEM_KEY = "REQUEST_HIDE_BET_HISTORY_ITEM_KEY"
        private const val RESULT_HIDE_HISTORY_CLICK = "RESULT_HIDE_HISTORY_CLICK"
        private const val REQUEST_BET_INFO_DIALOG = "REQUEST_BET_INFO_DIALOG"
        private const val REQUEST_SYSTEM_NOTIFICATION_SETTINGS_DIALOG_KEY =
            "REQUEST_SYSTEM_NOTIFICATION_SETTINGS_DIALOG_KEY"
        private const val REQUEST_SHOW_DELETE_SALE_DIALOG_KEY = "REQUEST_SHOW_DELETE_SALE_DIALOG_KEY"
        private const val REQUEST_COUPON_DIALOG_KEY = "REQUEST_COUPON_DIALOG_KEY"
        private const val REQUEST_CHANGE_BALANCE_DIALOG_KEY = "REQUEST_CHANGE_BALANCE_DIALOG_KEY"
        private const val RESULT_ON_ITEM_SELECTED_LISTENER_KEY = "RESULT_ON_ITEM_SELECTED_LISTENER_KEY"
        private const val REQUEST_SETTINGS_PUSH_DIALOG_KEY = "REQUEST_SETTINGS_PUSH_DIALOG_KEY"
    }

    override fun showHistoryMenuDialog(item: HistoryItem) {
        // The dialog goes on the parent manager, because initBetInfoDialogListener uses androidx
        // setFragmentResultListener, which listens on parentFragmentManager.
        HistoryMenuDialog.show(
            parentFragmentManager,
            item,
            REQUEST_BET_INFO_DIALOG,
            true
        )
    }

    fun initChangeBalanceDialogListener() {
        // Results without the key, or with a value that is not a Balance, are ignored.
        setBundleResultListener(REQUEST_CHANGE_BALANCE_DIALOG_KEY) { result ->
            if (result.containsKey(RESULT_ON_ITEM_SELECTED_LISTENER_KEY)) {
                (result.getSerializable(RESULT_ON_ITEM_SELECTED_LISTENER_KEY) as? Balance?)
                    ?.let(presenter::onBalanceChanged)
            }
        }
    }

    fun initBetInfoDialogListener() {
        setFragmentResultListener(REQUEST_BET_INFO_DIALOG) { requestKey, result ->
            val type = result.get(requestKey) as HistoryMenuItemType
            menuPresenter.onMenuItemClick(type)
        }
    }

    fun initCouponDialogListener() {
        setActionDialogResultListener(REQUEST_COUPON_DIALOG_KEY) {
            menuPresenter.loadCouponAndOpen()
        }
    }

    fun initShowDeleteSaleDialogListener() {
        setActionDialogResultListener(REQUEST_SHOW_DELETE_SALE_DIALOG_KEY) {
            menuPresenter.onDeleteOrderClick()
        }
    }

    fun initPushSettingsTrackingDialogListener() {
        setActionDialogResultListener(REQUEST_SETTINGS_PUSH_DIALOG_KEY) {
            settingsLauncher.launch(Unit)
        }
    }

    fun initHideBetHistoryItemListener() {
        setActionDialogResultListener(REQUEST_HIDE_BET_HISTORY_ITEM_KEY) {
            menuPresenter.onHideHistoryApplied()
        }
    }

    override fun showSaleDialog(item: HistoryItem) {
        // Confirming passes the same item and its saleSum on to presenter.onSaleConfirmed.
        ConfirmSaleDialog.show(
            parentFragmentManager,
            item,
            item.saleSum
        ) {
            presenter.onSaleConfirmed(item, item.saleSum)
        }
    }

    override fun print(pdf: ByteArray, numberBet: String?) {
        (requireContext().getSystemService(Context.PRINT_SERVICE) as? PrintManager)?.run {
            print(
                numberBet.orEmpty(),
                BetPrintHelper.create(requireContext(), numberBet.orEmpty(), pdf),
                PrintAttributes.Builder().build(),
            )
        }
    }

    override fun showSellSuccess(item: HistoryItem) {
        showSnackbar(
            titleResId = R.string.coupon_success_sell,
            drawableResId = R.drawable.ic_snack_success,
        )
        // The sold bet is removed from the list locally, without a reload.
        adapter?.removeItem(item.betId)
    }

    fun resetAppBarBehavior() {
        val param = binding.appBarLayout.layoutParams as? CoordinatorLayout.LayoutParams
        param?.apply {
            // A new Behavior lets the bar collapse with scrolling. It is then expanded without
            // animation so it does not stay half collapsed from before.
            behavior = AppBarLayout.Behavior()
        }
        binding.appBarLayout.setExpanded(true, false)
        binding.appBarLayout.requestLayout()
    }

    fun resetAppBarLayoutParams() {
        (binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).apply {
            // With no behavior the bar no longer reacts to scrolling. Setting the layout params
            // back applies the change, and the bar is left fully expanded.
            behavior = null
            binding.appBarLayout.layoutParams = this
            binding.appBarLayout.setExpanded(true, false)
            binding.appBarLayout.requestLayout()
        }
    }

    fun updateAppBarState(blocked: Boolean) {
        // True (empty list) pins the bar; false (items shown) lets it scroll away.
        if (blocked) {
            resetAppBarLayoutParams()
        } else {
            resetAppBarBehavior()
        }
    }

    fun showBetInfo(item: GeneralBetInfo) {
        // Opened on the manager that holds this fragment, not on childFragmentManager.
        HistoryInfoDialog.show(requireFragmentManager(), item)
    }
}
