/*
 * Shows a bet coupon being edited: its number, event list, stake, coefficient, possible win, tax
 * and counts of changed and new events, all pushed in by EditCouponPresenter through the
 * EditCouponView methods. Taps on the toolbar, buttons, system label and adapter rows go straight
 * to presenter calls. Confirmations and pickers are dialogs identified by request-key strings, and
 * the result listeners registered in initViews route each key back to one presenter method, so
 * every key a dialog is shown with must match a registered listener. Dagger builds the
 * dependencies from the application's provider together with the new-coupon flag, and the
 * presenter is then created from the injected factory with this fragment's router.
 */
package com.melvorix.bethistory.presentation.edit

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import arguments.BooleanArgDelegate
import org.melvorix.ui_common.viewbinding.viewBinding
import blocking.BlockingActivity
import org.melvorix.ui_common.backpress.BlockingListener
import colors.ColorResolver as ColorUtils
import org.melvorix.ui_common.utils.setDrawableBackgroundColorRes as applyColorFilter
import org.melvorix.ui_common.utils.IconsHelper
import com.melvorix.bethistory.R
import com.melvorix.bethistory.databinding.EditCouponFragmentBinding
import com.melvorix.bethistory.di.edit_coupon.DaggerEditCouponComponent
import com.melvorix.bethistory.di.edit_coupon.EditCouponComponent
import com.melvorix.bethistory.di.edit_coupon.EditCouponDependencies
import com.melvorix.bethistory.di.edit_coupon.EditCouponModule
import com.melvorix.bethistory.presentation.edit.dialogs.CouponCoefSettingsDialog
import com.melvorix.bethistory.presentation.edit.dialogs.CouponTypeDialog
import com.melvorix.bethistory.presentation.edit.models.CouponCoefSettingsModel
import com.melvorix.bethistory.presentation.edit.models.CouponDisplayTypeModel
import com.melvorix.domain.bethistory.model.CouponStatus
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.onexcore.utils.MoneyFormatter
import coupon.CouponCoefItem
import com.melvorix.zip.model.coupon.CouponType
import coupons.toTitleRes
import org.melvorix.ui_common.dependencies.DependenciesProvider
import navigation.FragmentHelper
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.domain.betting.models.EnCoefCheck
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.snackbar.showSnackbar
import org.melvorix.ui_common.utils.setFragmentResultListener as setActionDialogResultListener
import org.melvorix.ui_common.utils.setDebouncedClickListener as setDebounceClickListener
import org.melvorix.ui_common.utils.setVisible
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import org.melvorix.ui_common.viewcomponents.dialogs.SingleChoiceDialog
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.melvorix.tax.models.CalculatedTax
import org.melvorix.tax.models.TaxConfig
import java.util.Locale
import javax.inject.Inject

class EditCouponFragment : IntellijFragment(), EditCouponView, BlockingListener {

    companion object {
        /**
         * The argument bundle is created before the flag is assigned through the delegate keyed by
         * BUNDLE_NEW_COUPON.
         */
        fun newInstance(bundleNewCoupon: Boolean) = EditCouponFragment().apply {
            arguments = Bundle()
            this.bundleNewCoupon = bundleNewCoupon
        }
    }

    @Inject
    lateinit var editCouponPresenterFactory: EditCouponComponent.EditCouponPresenterFactory

    @Inject
    lateinit var iconsHelper: IconsHelper

    /**
     * injectDependencies reads this flag to build EditCouponModule, so the fragment must be
     * created through newInstance for the module to get the intended value.
     */
    private var bundleNewCoupon: Boolean by BooleanArgDelegate("BUNDLE_NEW_COUPON")

    @Inject
    lateinit var dateFormatter: DateFormatter

    @InjectPresenter
    lateinit var presenter: EditCouponPresenter

    /**
     * Moxy calls this to build the presenter, so injection must already have filled
     * editCouponPresenterFactory.
     */
    @ProvidePresenter
    fun providePresenter(): EditCouponPresenter = editCouponPresenterFactory.create(FragmentHelper.router(this))

    private val binding: EditCouponFragmentBinding by viewBinding(EditCouponFragmentBinding::bind)

    /**
     * Built on first access, which initViews does after the presenter exists; row selection and
     * row edit callbacks go directly to the presenter.
     */
    private val adapter by lazy {
        CouponAdapter(
            iconsHelper,
            dateFormatter,
            presenter::selectItem,
            presenter::editItem
        )
    }

    override val statusBarColor = R.attr.statusBarColor

    val showsStatusBar = true

    private val couponStatusList by lazy {
        listOf(
            CouponStatus.ACCEPTED,
            CouponStatus.WIN,
            CouponStatus.PAID
        )
    }

    override fun initViews() {
        with(binding) {
            // The title text and its arrow both open the coupon type choice, whose result comes
            // back through initCouponItemListener.
            toolbar.tvToolbarTitle.setDebounceClickListener { presenter.showCouponTypes() }
            toolbar.ivToolbarTitleArrow.setDebounceClickListener { presenter.showCouponTypes() }
            toolbar.ivToolbarMore.setDebounceClickListener { presenter.showCoefSettings() }
            // The toolbar's navigation arrow goes through onBackPressed, so it shows the same
            // leave-confirmation dialog as the system back action.
            toolbar.toolbar.setNavigationOnClickListener { onBackPressed() }
            // With nested scrolling off, the list does not take part in nested scrolling with its
            // parent.
            rvCoupons.isNestedScrollingEnabled = false
            rvCoupons.layoutManager = LinearLayoutManager(context)
            rvCoupons.adapter = adapter
            btnAdd.setOnClickListener { presenter.openPopularEvents() }
            // Save does not save directly; the confirmed save later arrives through
            // REQUEST_EDIT_ACCEPT_DIALOG_KEY and calls makeBet with approved = false.
            btnSave.setDebounceClickListener { presenter.showCouponEditor() }
            tvSystem.setDebounceClickListener { showSystemDialog() }
            tvSystemType.setDebounceClickListener { showSystemDialog() }
        }

        // Each listener registered here is tied to a request key used by one of the dialog-showing
        // methods below.
        initCouponItemListener()
        initCoefSettingsListener()
        initEditAcceptDialogListener()
        initEditCanceledDialogListener()
        initBetHasAlreadyDialogListener()
        initDeleteAcceptDialogListener()
    }

    override fun injectDependencies() {
        val application = requireActivity().application
        // A missing provider and a provider of the wrong type both end in the same
        // IllegalStateException, so the screen cannot start without EditCouponDependencies.
        if (application is DependenciesProvider) {
            if (application.dependencies() !is EditCouponDependencies) {
                throw IllegalStateException("Can not find dependencies provider for $this")
            } else {
                DaggerEditCouponComponent.factory()
                    .create(
                        application.dependencies() as EditCouponDependencies,
                        EditCouponModule(bundleNewCoupon)
                    )
                    .inject(this)
            }
        } else {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
    }

    override fun getLayoutId() = R.layout.edit_coupon_fragment

    /**
     * The coupon number and finished-bet count are filled first, then showBetValues picks between
     * one stake row and an original-plus-new pair.
     */
    override fun updateCoupon(item: HistoryItem) {
        binding.tvCouponId.text =
            getString(R.string.history_coupon_number, item.betId)
        binding.tvFinishedBetCount.text = item.finishedBetCount.toString()
        showBetValues(item)
    }

    override fun showEmptyView(lottieConfig: EmptyViewModel) {
        with(binding.lottieEmptyView) {
            setLottieConfig(lottieConfig)
            isVisible = true
        }
    }

    override fun updateData(list: List<CouponCoefItem>) {
        adapter.submit(list)
    }

    override fun updateTitle(selectedCouponType: CouponType, showArrow: Boolean) {
        val titleRes = selectedCouponType.toTitleRes()
        // A resource id of zero or less from toTitleRes means the type has no title of its own, so
        // the generic edit-coupon title is used instead.
        val test = requireContext().getText(if (titleRes > 0) titleRes else R.string.edit_coupon_title)
        binding.toolbar.tvToolbarTitle.text = test

        with(binding.toolbar.ivToolbarTitleArrow) { isVisible = showArrow }
    }

    override fun showCoefAndPossibleWin(item: HistoryItem) {
        // Possible win here is sale sum times coefficient, for example 100 × 1.85 = 185.
        showWinInfo(item, item.saleSum * item.coefficient)
    }

    override fun showLoading(show: Boolean) {
        binding.flLoading.setVisible(show)
    }

    override fun hideEmptyView() {
        binding.lottieEmptyView.visibility = View.GONE
    }

    override fun showTaxET(
        taxAvailable: Boolean,
        item: HistoryItem,
        taxModel: TaxConfig,
        calculatedTax: CalculatedTax
    ) {
        // Only the group's visibility depends on taxAvailable; the title and value are filled even
        // while the group is hidden.
        binding.vatTaxGroup.visibility = if (taxAvailable) View.VISIBLE else View.GONE
        binding.tvTaxTitle.text = requireContext().getString(
            R.string.tax_fee_et_history,
            "${taxModel.vatTaxPercent}%"
        )
        binding.tvTaxValue.text = MoneyFormatter.format(
            amount = calculatedTax.taxSum,
            currencySymbol = item.currencySymbol
        )

        // Possible win after tax is stake after tax times coefficient minus tax, for example 90 ×
        // 2.0 − 10 = 170.
        showWinInfo(item, calculatedTax.stakeAfterTaxSum * item.coefficient - calculatedTax.taxSum)
    }

    /**
     * The safe cast means nothing happens when the host activity is not a BlockingActivity.
     */
    override fun showHistoryLabel(show: Boolean) {
        (activity as? BlockingActivity)?.setHistoryLabelVisible(show)
    }

    override fun updateSystemTypeTitle(title: String) {
        // An empty title hides the whole system-type group, while the text is still set.
        binding.systemTypeGroup.visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvSystem.text = title
    }

    override fun hideSystemTypeTitle() {
        binding.systemTypeGroup.visibility = View.GONE
    }

    override fun setBlockedDependentCount(count: Int) {
        binding.tvChangedCount.text = count.toString()
        // A non-zero count is highlighted with a red background
        if (count == 0) {
            // With zero changed events the background filter is removed and the text returns to
            // the theme's primary text colour.
            binding.tvChangedCount.background.clearColorFilter()
            binding.tvChangedCount.setTextColor(
                ColorUtils.getAttrColor(requireContext(), R.attr.textColorPrimary)
            )
        } else {
            binding.tvChangedCount.background.applyColorFilter(requireContext(), R.color.red_soft)
            binding.tvChangedCount.setTextColor(
                ColorUtils.getColor(requireContext(), R.color.content_background_light)
            )
        }
    }

    override fun setNewCount(newCount: Int) {
        binding.tvNewCount.text = newCount.toString()
    }

    override fun enableButtonSave(isEnable: Boolean) {
        binding.btnSave.isEnabled = isEnable
    }

    override fun onSuccessEdit() {
        showSnackbar(
            drawableResId = R.drawable.ic_snack_success,
            titleResId = R.string.success
        )
    }

    override fun onBetHasAlreadyError(error: String) {
        // This request key pairs with initBetHasAlreadyDialogListener, which retries the bet.
        BaseActionDialog.show(
            title = getString(R.string.error),
            message = error,
            fragmentManager = childFragmentManager,
            requestKey = "REQUEST_BET_HAS_ALREADY_DIALOG_KEY",
            positiveText = getString(R.string.ok_new),
            negativeText = getString(R.string.cancel),
        )
    }

    /**
     * The request key is empty, so nothing listens for this dialog and closing it does nothing more.
     */
    override fun onTryAgainLaterError(error: String) {
        BaseActionDialog.show(
            title = getString(R.string.error),
            message = error,
            fragmentManager = childFragmentManager,
            requestKey = "",
            positiveText = getString(R.string.ok_new)
        )
    }

    override fun showChooseCouponTypeDialog(couponDisplayTypeList: List<CouponDisplayTypeModel>) {
        // The dialog is shown on the fragment manager that hosts this fragment, the same one
        // initCouponItemListener listens on, so the chosen type reaches that listener.
        CouponTypeDialog.showDialog(
            couponDisplayTypeList,
            "REQUEST_COUPON_ITEM_KEY",
            requireFragmentManager()
        )
    }

    override fun showCouponCoefSettingsDialog(couponCoefSettingsList: List<CouponCoefSettingsModel>) {
        CouponCoefSettingsDialog.showDialog(
            couponCoefSettingsList,
            "REQUEST_COUPON_COEF_SETTINGS_ITEM_KEY",
            requireFragmentManager()
        )
    }

    private fun initCouponItemListener() {
        // The listener is bound to this fragment's lifecycle; a result without the click key, or
        // whose value is not a CouponType, is ignored.
        requireFragmentManager().setFragmentResultListener("REQUEST_COUPON_ITEM_KEY", this) { requestKey, result ->
            if (requestKey != "REQUEST_COUPON_ITEM_KEY") return@setFragmentResultListener
            if (result.containsKey("RESULT_COUPON_ITEM_CLICK")) {
                (result.getSerializable("RESULT_COUPON_ITEM_CLICK") as? CouponType)?.let {
                    presenter.changeCouponType(it)
                }
            }
        }
    }

    private fun initCoefSettingsListener() {
        requireFragmentManager().setFragmentResultListener(
            "REQUEST_COUPON_COEF_SETTINGS_ITEM_KEY",
            this
        ) { requestKey, result ->
            if (requestKey != "REQUEST_COUPON_COEF_SETTINGS_ITEM_KEY") return@setFragmentResultListener
            // As with the coupon type listener, a missing value or one that is not an EnCoefCheck
            // leaves the coefficient setting unchanged.
            if (result.containsKey("RESULT_COUPON_COEF_SETTINGS_ITEM_CLICK")) {
                (result.getSerializable("RESULT_COUPON_COEF_SETTINGS_ITEM_CLICK") as? EnCoefCheck)?.let {
                    presenter.setCoefCheck(it)
                }
            }
        }
    }

    private fun initBetHasAlreadyDialogListener() {
        setActionDialogResultListener("REQUEST_BET_HAS_ALREADY_DIALOG_KEY") {
            // After the "bet already exists" error, confirming retries with approved = true.
            // The normal save path passes false.
            presenter.makeBet(approved = true)
        }
    }

    private fun initEditAcceptDialogListener() {
        // Fires for the dialog from showConfirmSaveEventDialog; this is the normal save path.
        setActionDialogResultListener("REQUEST_EDIT_ACCEPT_DIALOG_KEY") {
            presenter.makeBet(approved = false)
        }
    }

    private fun initEditCanceledDialogListener() {
        // Fires for the leave-confirmation dialog shown by onBackPressed.
        setActionDialogResultListener("REQUEST_EDIT_CANCELED_DIALOG_KEY") {
            presenter.onCancelClicked()
        }
    }

    private fun initDeleteAcceptDialogListener() {
        // Fires for the dialog from showConfirmDeleteDialog; the presenter deletes the row it
        // holds as selected.
        setActionDialogResultListener("REQUEST_CONFIRM_DELETE_DIALOG_KEY") {
            presenter.deleteSelectedItem()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another screen such as the popular events
        // opened by Add.
        presenter.hideCouponLoading()
    }

    override fun showConfirmDeleteDialog() {
        BaseActionDialog.show(
            title = getString(R.string.coupon_edit_confirm_delete_title),
            message = getString(R.string.coupon_edit_confirm_delete_message),
            fragmentManager = childFragmentManager,
            requestKey = "REQUEST_CONFIRM_DELETE_DIALOG_KEY",
            positiveText = getString(R.string.yes),
            negativeText = getString(R.string.no)
        )
    }

    override fun showConfirmSaveEventDialog() {
        BaseActionDialog.show(
            title = getString(R.string.save),
            message = getString(R.string.edit_coupon_accept),
            fragmentManager = childFragmentManager,
            requestKey = "REQUEST_EDIT_ACCEPT_DIALOG_KEY",
            positiveText = getString(R.string.ok),
            negativeText = getString(R.string.cancel),
        )
    }

    /**
     * This method only shows the confirmation; leaving is handled after confirmation by
     * presenter.onCancelClicked.
     */
    override fun onBackPressed(): Boolean {
        BaseActionDialog.show(
            title = getString(R.string.edit_coupon_title),
            message = getString(R.string.edit_coupon_cancel),
            fragmentManager = childFragmentManager,
            requestKey = "REQUEST_EDIT_CANCELED_DIALOG_KEY",
            positiveText = getString(R.string.yes),
            negativeText = getString(R.string.no)
        )
        return false
    }

    override fun showSystemDialog() {
        val systemItems = mutableListOf<SingleChoiceDialog.ChoiceItem>()
        // The adapter's row count is used as the number of events in the coupon.
        val itemsSize = adapter.itemCount
        val listOfSystemTypes = mutableListOf<Int>()
        // Choices run from 2 up to one below the event count; with 5 events i is 2, 3 and 4,
        // giving codes SYSTEM.id × 10000 + 205, 305 and 405 and labels ending in 2/5, 3/5 and 4/5.
        // With fewer than 3 events the dialog gets no choices.
        for (i in 2 until itemsSize) {
            listOfSystemTypes.add(CouponType.SYSTEM.id * 10000 + i * 100 + itemsSize)
            val text =
                String.format(Locale.ENGLISH, "%s %d/", getString(R.string.system), i) + itemsSize
            systemItems.add(SingleChoiceDialog.ChoiceItem(text))
        }

        SingleChoiceDialog(R.string.choose_bet_type, systemItems, "CHANGE_SYSTEM_REQUEST_KEY").safeShow(
            childFragmentManager
        )
        // The result position indexes both lists, which were filled in the same order, so code and
        // label always refer to the same choice.
        childFragmentManager.setFragmentResultListener(
            "CHANGE_SYSTEM_REQUEST_KEY",
            this
        ) { _, bundle ->
            val position = bundle.getInt("RESULT_POSITION")
            val type = listOfSystemTypes[position]
            val item = systemItems[position]

            presenter.setSystemCoupon(type, item.text)
        }
    }

    private fun showBetValues(item: HistoryItem) {
        // Exact equality decides the layout: betSum 100 and saleSum 100 give a single stake row,
        // while betSum 100 and saleSum 80 show 100 as the starting sum and 80 as the new bet
        // value.
        if (item.betSum == item.saleSum) {
            binding.tvNewBetValueTitle.visibility = View.GONE
            binding.tvNewBetValue.visibility = View.GONE
            binding.tvStakeTitle.text = getString(R.string.stake_title)
            binding.tvStake.text = MoneyFormatter.format(
                amount = item.betSum,
                currencySymbol = item.currencySymbol
            )
        } else {
            binding.tvNewBetValueTitle.visibility = View.VISIBLE
            binding.tvNewBetValue.visibility = View.VISIBLE
            binding.tvStakeTitle.text = getString(R.string.edit_coupon_start_sum_with_colon)
            binding.tvStake.text = MoneyFormatter.format(
                amount = item.betSum,
                currencySymbol = item.currencySymbol
            )
            binding.tvNewBetValue.text = MoneyFormatter.format(
                amount = item.saleSum,
                currencySymbol = item.currencySymbol
            )
        }
    }

    /**
     * w_possible is computed by the caller, either with or without tax, and is only formatted
     * here.
     */
    private fun showWinInfo(item: HistoryItem, w_possible: Double) {
        val type = item.couponType.id
        // Coefficient and possible win are shown only for coupon types 0 and 1
        if (type < 0 || type >= 2) {
            binding.winGroup.setVisible(false)
            binding.tvCoefficient.text = "-"
        } else {
            binding.tvCoefficient.text = item.coefficientString
            binding.winGroup.setVisible(true)
            binding.tvWinValue.text = MoneyFormatter.format(
                amount = w_possible,
                currencySymbol = item.currencySymbol
            )
        }
    }
}
