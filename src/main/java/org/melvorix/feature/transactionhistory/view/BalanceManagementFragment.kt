/*
 * Shows one balance's transaction history in a Moxy fragment, drawn as a collapsing header above a
 * paged list, and is driven by a TransactionsHistoryPresenter through the TransactionsHistoryView
 * callbacks. The presenter pushes balance data, button states, list pages, dialogs and loading
 * flags into the view. The fragment sends clicks, refreshes, paging requests and app bar state
 * back to it. The app bar offset drives both the header's fade and the presenter's paging flag.
 * Listeners are added in onViewCreated, and the shared offset listener is removed in
 * onDestroyView.
 */
package org.melvorix.feature.transactionhistory.view

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import categories.RulesCategory
import colors.ColorResolver
import com.google.android.material.appbar.AppBarLayout
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexuser.domain.balance.model.Balance
import org.melvorix.ui_common.viewbinding.viewBinding
import java.io.File
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import navigation.FragmentHelper
import org.melvorix.domain.transactionhistory.R
import org.melvorix.domain.transactionhistory.databinding.FragmentOutpayHistoryBinding
import org.melvorix.feature.transactionhistory.di.TransactionsHistoryComponent
import org.melvorix.feature.transactionhistory.di.TransactionsHistoryComponentProvider
import org.melvorix.feature.transactionhistory.view.adapter.TransactionHistoryAdapter
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.snackbar.NewSnackbar
import org.melvorix.ui_common.snackbar.showSnackbar
import org.melvorix.ui_common.utils.AppBarLayoutListener
import org.melvorix.ui_common.utils.Timeout
import org.melvorix.ui_common.utils.openFile
import org.melvorix.ui_common.utils.setDebouncedClickListener
import org.melvorix.ui_common.utils.setFragmentResultListener
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieEmptyViewState

class BalanceManagementFragment : IntellijFragment(), TransactionsHistoryView {

    /**
     * Binds the fragment_outpay_history layout, the same layout that getLayoutId returns.
     */
    private val viewBinding by viewBinding(FragmentOutpayHistoryBinding::bind)

    @Inject
    lateinit var transactionsHistoryPresenterFactory: TransactionsHistoryComponent.TransactionsHistoryPresenterFactory

    @Inject
    lateinit var dateFormatter: DateFormatter

    @Inject
    lateinit var router: AppScreensProvider

    private var snackbar: NewSnackbar? = null

    /**
     * Moxy calls this to build the presenter, so the injected factory must already be set. The
     * router passed in comes from this fragment.
     */
    @ProvidePresenter
    fun createPresenter(): TransactionsHistoryPresenter {
        return transactionsHistoryPresenterFactory.create(FragmentHelper.router(this))
    }

    @InjectPresenter
    lateinit var presenter: TransactionsHistoryPresenter

    /**
     * Built on first access, which happens in onViewCreated, so dateFormatter must already be
     * injected by then. Item clicks go to onItemClick with the tapped RulesCategory.
     */
    private val adapter: TransactionHistoryAdapter by lazy(LazyThreadSafetyMode.NONE) {
        TransactionHistoryAdapter(dateFormatter) { rulesCategory ->
            onItemClick(rulesCategory)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_outpay_history

    /**
     * Requires the Application to implement TransactionsHistoryComponentProvider; otherwise the
     * cast throws a ClassCastException.
     */
    override fun injectDependencies() {
        val appComponent =
            (requireActivity().application as TransactionsHistoryComponentProvider).transactionsHistoryComponent()
        appComponent.inject(this)
    }

    override val statusBarColor: Int get() = R.attr.statusBarColor

    /**
     * Writes the same amount and name into both the expanded header and the toolbar copy, so
     * either one is correct when it shows. Each call also re-sets the click listeners, replacing
     * the earlier ones.
     */
    override fun updateBalanceInfo(lastBalance: Balance) {
        with(viewBinding) {
            balancePayIn.text =
                MoneyFormatter.format(lastBalance.money, lastBalance.currencySymbol)
            balancePayInToolbar.text =
                MoneyFormatter.format(lastBalance.money, lastBalance.currencySymbol)
            accountPayIn.text = lastBalance.name
            accountPayInToolbar.text = lastBalance.name
            clShowAllBalances.setDebouncedClickListener(Timeout.TIMEOUT_1000) {
                presenter.openRewardScreen()
            }
            toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        }
    }

    override fun enablePullToRefresh(enable: Boolean) {
        viewBinding.swipeRefreshLayout.isEnabled = enable
    }

    override fun showTitle(show: Boolean) {
        viewBinding.transactionHistoryTitle.isVisible = show
    }

    // Fades the expanded header out and the toolbar content in while the app bar collapses
    private val appBarOffsetListener by lazy {
        // The ratio runs from 0 when expanded to 1 when fully collapsed. For example, with
        // totalScrollRange 200 and y at -50, the ratio is 0.25, so the header and bottom container
        // get alpha 0.75 and the top container gets 0.25.
        AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val scrollRange =
                (appBarLayout?.y ?: 0f) / viewBinding.appbar.totalScrollRange * -1
            viewBinding.balancePayInLayout.alpha = 1f - scrollRange
            viewBinding.toolbarContainer.bottomContainer.alpha = 1f - scrollRange
            viewBinding.toolbarContainer.topContainer.alpha = scrollRange
        }
    }

    /**
     * The dialog's result comes back under REQUEST_SHOW_PAYOUT_ERROR_DIALOG_KEY, where
     * initPayoutErrorListener reloads the balance.
     */
    override fun showPayoutError() {
        BaseActionDialog.show(
            title = getString(R.string.caution),
            message = getString(R.string.payout_balance_error),
            requestKey = REQUEST_SHOW_PAYOUT_ERROR_DIALOG_KEY,
            fragmentManager = childFragmentManager,
            positiveText = getString(R.string.ok_new),
            negativeText = getString(R.string.cancel)
        )
    }

    override fun showCupisFastDialog() {
        presenter.openSettingsDialog(childFragmentManager)
    }

    override fun showCupisStateError() {
        BaseActionDialog.show(
            title = getString(R.string.caution),
            message = getString(R.string.error_unified_cupice_state_autorisation_not_available),
            fragmentManager = childFragmentManager,
            requestKey = "",
            positiveText = getString(R.string.ok_new),
            negativeText = getString(R.string.cancel)
        )
    }

    /**
     * The tint follows the flag passed in, not the button's own enabled state, so both calls are
     * needed to keep the look and the behaviour in step.
     */
    override fun setButtonPayInState(enabled: Boolean) {
        updatePayInTint(enabled)
        viewBinding.payInButton.setEnabledState(enabled)
    }

    override fun setButtonPayOutState(enabled: Boolean) {
        updatePayOutTint(enabled)
        viewBinding.payOutButton.setEnabledState(enabled)
    }

    override fun expandAppBar(expand: Boolean) {
        viewBinding.appbar.setExpanded(expand)
    }

    /**
     * Starts the expand or collapse animation first, then changes dragging after the next frame
     * via post. Passing lock = true makes canDrag return false, which stops the user from dragging
     * the app bar.
     */
    override fun lockAppBar(lock: Boolean, isExpanded: Boolean) {
        viewBinding.appbar.setExpanded(isExpanded, true)
        viewBinding.appbar.post {
            setAppBarDraggable(lock)
        }
    }

    /**
     * Runs inside a posted runnable, which may fire after the fragment has been detached, so the
     * view binding may no longer be usable.
     */
    private fun setAppBarDraggable(draggable: Boolean) {
        // don't do anything if not attached
        if (!isAdded) {
            return
        }

        /* The actual view layout is updated with the params object you obtain through
        getLayoutParams method. When you change params object, you need to call setLayoutParams
        to actually update the view */
        val layoutParams = viewBinding.appbar.layoutParams as? CoordinatorLayout.LayoutParams

        // Get the behavior of the view
        val appBarLayoutBehavior = layoutParams?.behavior as? AppBarLayout.Behavior

        // Set an override handler for the `canDrag` function
        appBarLayoutBehavior?.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            // Returns the opposite of the flag, so draggable = true actually blocks dragging.
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return !draggable
            }
        })

        // Assigning the params back requests a new layout, so the changed behavior takes effect.
        viewBinding.appbar.layoutParams = layoutParams
    }

    override fun showEmptyView(lottieConfig: EmptyViewModel, lottieState: LottieEmptyViewState) {
        viewBinding.recyclerView.showEmptyState(lottieConfig, lottieState)
    }

    override fun hideEmptyView() {
        viewBinding.recyclerView.hideEmptyView()
    }

    override fun openRewardSystem() {
        presenter.openPlatformSettings(requireContext())
    }

    /**
     * Appends a page to the current list, while setItems below replaces the whole list.
     */
    override fun updateItems(list: List<Any>) {
        viewBinding.recyclerView.appendItems(list)
    }

    override fun setItems(menuItemsList: List<Any>) {
        viewBinding.recyclerView.setItems(menuItemsList.toMutableList())
    }

    override fun resetPageLoadingState() {
        viewBinding.recyclerView.finishLoading()
    }

    override fun hideRefreshing() {
        viewBinding.swipeRefreshLayout.isRefreshing = false
    }

    /**
     * openFile reports failure with false, for example when no app can open the file, and an error
     * snackbar is shown instead.
     */
    override fun openDocumentRules(file: File) {
        if (!file.openFile(requireContext(), context?.packageName.orEmpty())) {
            showSnackbar(R.string.registration_gdpr_pdf_error)
        }
    }

    /**
     * Keeps the indefinite snackbar so a later call with false can dismiss it. A second show
     * overwrites the stored reference, so only the latest snackbar is dismissed.
     */
    override fun showLoadingDocuments(show: Boolean) {
        if (show) {
            this.snackbar = showSnackbar(R.string.show_loading_document_message).indefinite()
        } else {
            this.snackbar?.dismiss()
        }
    }

    override fun showChildFragmentProgressBar(show: Boolean) {
        viewBinding.progress.isVisible = show
    }

    /**
     * Uses the same lazy listener instance that onDestroyView removes, so adding and removing stay
     * paired.
     */
    private fun addAppBarListener() {
        viewBinding.appbar.addOnOffsetChangedListener(appBarOffsetListener)
    }

    /**
     * The listener ignores which button closed the dialog; any result reloads the balance.
     */
    private fun initPayoutErrorListener() {
        setFragmentResultListener(REQUEST_SHOW_PAYOUT_ERROR_DIALOG_KEY) {
            presenter.reloadBalance()
        }
    }

    private fun onNavigationClick(view: View) {
        presenter.onBackPressed()
    }

    /**
     * Pull to refresh goes through reloadIfStale, so the presenter decides whether to fetch again.
     */
    private fun onRefresh() {
        presenter.reloadIfStale()
    }

    /**
     * The app's private files directory is passed along so the presenter can store the category's
     * document there.
     */
    private fun onItemClick(item: RulesCategory) {
        presenter.onCategoryClicked(item, requireContext().filesDir)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // Both buttons start with the disabled tint until the presenter reports their real state.
        updatePayInTint(false)
        updatePayOutTint(false)
        addAppBarListener()

        with(viewBinding) {
            // A debounce of TIMEOUT_1000 drops repeated taps, and the flag tells the presenter
            // which direction was asked for: true for pay in, false for pay out.
            payInButton.setDebouncedClickListener(Timeout.TIMEOUT_1000) {
                presenter.checkBonusBalance(true)
            }
            payOutButton.setDebouncedClickListener(Timeout.TIMEOUT_1000) {
                presenter.checkBonusBalance(false)
            }
            // The pager asks for the next page of history, in the shown balance's currency.
            recyclerView.initRecyclerView({ presenter.getHistory() }, adapter)
            // The presenter's paging flag is cleared only while the app bar is fully expanded, and
            // is set when it is collapsed or between the two states.
            appbar.addOnOffsetChangedListener(
                AppBarLayoutListener(
                    onStateCollapseListener = { presenter.updateHasMorePages(true) },
                    onStateExpandListener = { presenter.updateHasMorePages(false) },
                    onStateIdleListener = { presenter.updateHasMorePages(true) },
                )
            )
            swipeRefreshLayout.setColorSchemeColors(
                ColorResolver.getAttrColor(requireContext(), R.attr.controlsBackground)
            )
            swipeRefreshLayout.setOnRefreshListener { onRefresh() }
        }

        initPayoutErrorListener()
    }

    /**
     * The listener is removed before the view is destroyed, because it reads view binding fields
     * on every offset change.
     */
    override fun onDestroyView() {
        viewBinding.appbar.removeOnOffsetChangedListener(appBarOffsetListener)
        super.onDestroyView()
    }

    /**
     * Chooses the tint from the flag. The same attribute is used for both the enabled and disabled
     * states, so the list does not change when the button's own state changes.
     */
    private fun updatePayInTint(enabled: Boolean) {
        if (enabled)
            viewBinding.payInButton.backgroundTintList =
                ColorResolver.getColorStateList(
                    ctx = requireContext(),
                    attrEnabled = R.attr.callToActionBg10,
                    attrDisabled = R.attr.callToActionBg10
                )
        else
            viewBinding.payInButton.backgroundTintList =
                ColorResolver.getColorStateList(
                    ctx = requireContext(),
                    attrEnabled = R.attr.textColorSecondary10,
                    attrDisabled = R.attr.textColorSecondary10
                )
    }

    /**
     * Works the same way as updatePayInTint, using primaryColor10 when the button is enabled.
     */
    private fun updatePayOutTint(enabled: Boolean) {
        if (enabled)
            viewBinding.payOutButton.backgroundTintList =
                ColorResolver.getColorStateList(
                    ctx = requireContext(),
                    attrEnabled = R.attr.primaryColor10,
                    attrDisabled = R.attr.primaryColor10
                )
        else
            viewBinding.payOutButton.backgroundTintList =
                ColorResolver.getColorStateList(
                    ctx = requireContext(),
                    attrEnabled = R.attr.textColorSecondary10,
                    attrDisabled = R.attr.textColorSecondary10
                )
    }

    companion object {
        /**
         * Links the payout error dialog to its result listener, so both places must use the same
         * key.
         */
        private const val REQUEST_SHOW_PAYOUT_ERROR_DIALOG_KEY = "REQUEST_SHOW_PAYOUT_ERROR_DIALOG_KEY"
    }
}
