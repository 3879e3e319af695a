/*
 * Shows the details of one bet history entry and lets the user act on it. The entry, balance id
 * and two display flags come from the fragment arguments. injectDependencies builds a Dagger
 * component from the application's BetInfoDependencies and that entry, and two Moxy presenters are
 * created from the injected factories: BetInfoPresenter supplies data and HistoryMenuPresenter
 * handles menu actions. The presenters push data back through init, updateItems and the showTax
 * methods, which fill and toggle view groups in the binding. Confirmation dialogs return answers
 * under request keys, and the listeners registered in initViews route those answers to the menu
 * presenter.
 */
package com.melvorix.bethistory.presentation.info

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import android.text.format.DateFormat
import androidx.core.view.ViewCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import arguments.BooleanArgDelegate
import arguments.LongArgument
import arguments.ObjectArgument
import com.melvorix.bethistory.R.attr as AttrRes
import com.melvorix.bethistory.R.color as ColorRes
import com.melvorix.bethistory.R.drawable as DrawableRes
import org.melvorix.ui_common.utils.IconsHelper
import com.melvorix.bethistory.R.layout as SaleCouponLayouts
import com.melvorix.bethistory.R.string as SaleCouponStrings
import colors.ColorResolver
import com.melvorix.bethistory.databinding.BetInfoFragmentBinding
import com.melvorix.bethistory.di.betinfo.BetInfoComponent
import com.melvorix.bethistory.di.betinfo.BetInfoDependencies
import com.melvorix.bethistory.di.betinfo.BetInfoModule
import com.melvorix.bethistory.di.betinfo.DaggerBetInfoComponent
import com.melvorix.bethistory.presentation.dialogs.HistoryMenuDialog
import com.melvorix.bethistory.presentation.dialogs.HistoryMenuItemType
import com.melvorix.bethistory.presentation.dialogs.HistoryMenuPresenter
import com.melvorix.bethistory.presentation.dialogs.HistoryMenuView
import com.melvorix.bethistory.presentation.sale.ConfirmSaleDialog
import com.melvorix.domain.bethistory.model.BetHistoryType
import com.melvorix.domain.bethistory.model.CouponStatus
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.zip.model.EventItem
import com.melvorix.zip.model.coupon.CouponType
import com.melvorix.zip.typestate.InsuranceStatus
import couponutils.CouponStatusMapper
import org.melvorix.ui_common.dependencies.DependenciesProvider
import navigation.FragmentHelper
import com.melvorix.onexcore.data.model.ServerException
import com.melvorix.bethistory.di.new_history.NewHistoryComponent
import historyentries.BetHistoryEntry
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.tax.models.GetTaxModel
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.snackbar.createSnackbar
import org.melvorix.ui_common.snackbar.showSnackbar
import org.melvorix.ui_common.utils.AndroidUtilities
import org.melvorix.ui_common.utils.Timeout
import org.melvorix.ui_common.utils.setOnClickListenerWithTimeout
import org.melvorix.ui_common.utils.setFragmentResultListener
import org.melvorix.ui_common.utils.setSafeClickListener
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import printing.PrintHelper
import taxutils.TaxVisibility
import org.melvorix.ui_common.viewbinding.viewBinding
import javax.inject.Inject

/**
 * Serves as the view for both presenters, so each override below may be called by either
 * BetInfoPresenter or HistoryMenuPresenter.
 */
class BetInfoFragment() : IntellijFragment(), BetInfoView, HistoryMenuView {

    /**
     * This is a theme attribute id, not a resolved color value.
     */
    override val statusBarColor = AttrRes.statusBarColor

    /**
     * Every update method below reads views through this binding, so it can only be used while the
     * fragment's view exists.
     */
    val binding by viewBinding(BetInfoFragmentBinding::bind)

    // region Arguments
    var item: HistoryItem by ObjectArgument(BUNDLE_BET_HISTORY_ITEM)

    /**
     * Read once in injectDependencies and handed to BetInfoModule together with item.
     */
    var balanceId: Long by LongArgument(EXTRA_BALANCE_ID)

    /**
     * When true, this flag hides the bell icon even if the presenter allows it (see
     * configureMenuVisibility).
     */
    var hideNotify: Boolean by BooleanArgDelegate(FORCE_HIDE_NOTIFY)

    /**
     * Not used on this screen itself; it is only forwarded to HistoryMenuDialog.
     */
    var hideEdit: Boolean by BooleanArgDelegate(BUNDLE_HIDE_EDIT)
    // endregion Arguments

    // region Inject
    @Inject
    lateinit var betInfoPresenterFactory: BetInfoComponent.BetInfoPresenterFactory

    /**
     * Creates HistoryMenuPresenter with the router taken from this fragment.
     */
    @Inject
    lateinit var historyMenuPresenterFactory: NewHistoryComponent.HistoryMenuPresenterFactory

    /**
     * Handed straight to BetInfoAdapter in updateItems.
     */
    @Inject
    lateinit var imageUtilitiesProvider: ImageUtilitiesProvider

    /**
     * Handed straight to BetInfoAdapter in updateItems.
     */
    @Inject
    lateinit var iconsHelper: IconsHelper

    /**
     * Formats the header date and is also handed to BetInfoAdapter, so both use the same date
     * format.
     */
    @Inject
    lateinit var dateFormatter: DateFormatter
    // endregion Inject

    constructor(item: HistoryItem, balanceId: Long, hideNotify: Boolean, hideEdit: Boolean) : this() {
        // The values are assigned through the argument delegates, not backing fields. The system
        // recreates fragments through the no-argument constructor, so the values must live where
        // that path can read them back.
        this.item = item
        this.balanceId = balanceId
        this.hideNotify = hideNotify
        this.hideEdit = hideEdit
    }

    // region Views
    override fun initViews() {
        // With nested scrolling off, the event list scrolls with its parent instead of keeping its
        // own scroll position.
        ViewCompat.setNestedScrollingEnabled(binding.recyclerView, false)
        // Colors the refresh spinner from the controlsBackground theme attribute, so the color
        // follows the current theme.
        binding.swipeRefreshView.setColorSchemeColors(
            ColorResolver.getAttrColor(
                requireContext(),
                AttrRes.controlsBackground,
            )
        )
        // Pull-to-refresh is turned off for auto bets only. Every other history type can reload
        // the coupon this way.
        binding.swipeRefreshView.isEnabled = item.betHistoryType != BetHistoryType.AUTO

        // A pull only asks the presenter to reload. The spinner is then driven by showRefreshing.
        binding.swipeRefreshView.setOnRefreshListener(::onRefresh)
        initToolbar()

        // These listeners have to be in place before any dialog posts its result. The keys match
        // the requestKey values used in the show methods below.
        initHideBetHistoryItemListener()
        initBetInfoDialogListener()
        initCouponDialogListener()

        // A positive answer in showDeletePreviousAutoSaleDialog ends here and deletes the existing
        // order through the menu presenter.
        setFragmentResultListener(REQUEST_ORDER_ALREADY_EXIST) {
            menuPresenter.onDeleteOrderClick()
        }
    }

    @ProvidePresenter
    fun provideMenuPresenter(): HistoryMenuPresenter {
        // Uses a field-injected factory, so this only works after injectDependencies has run.
        return historyMenuPresenterFactory.create(FragmentHelper.router(this))
    }

    @ProvidePresenter
    fun providePresenter(): BetInfoPresenter = betInfoPresenterFactory.create(FragmentHelper.router(this))

    /**
     * Moxy fills this field through providePresenter.
     */
    @InjectPresenter
    lateinit var presenter: BetInfoPresenter

    /**
     * Moxy fills this field through provideMenuPresenter.
     */
    @InjectPresenter
    lateinit var menuPresenter: HistoryMenuPresenter

    val isBackEnabled: Boolean = true

    override fun getLayoutId() = SaleCouponLayouts.bet_info_fragment

    /**
     * Server errors are shown in a snackbar with the text from errorText. Any other throwable goes
     * to the base class handling.
     */
    override fun onError(throwable: Throwable) {
        if (throwable is ServerException) showErrorSnackbar(errorText(throwable))
        else super.onError(throwable)
    }

    override fun configureMenuVisibility(favorite: Boolean, more: Boolean) {
        // The bell icon shows only if the presenter allows it and hideNotify is false. For
        // example, favorite=true with hideNotify=true hides it. isInvisible keeps the icon's
        // layout space, so the toolbar does not shift.
        binding.toolbar.ivNotify.isInvisible = !(favorite && !hideNotify)
        binding.toolbar.ivOther.isInvisible = !more
    }

    override fun injectDependencies() {
        // The component is built from the application's dependencies and a module bound to this
        // entry.
        val factory = DaggerBetInfoComponent.factory()
        // The application has to provide the dependencies of this screen
        val application = requireActivity().application
        // The application has to expose its dependencies; if it does not, setup stops here with an
        // exception.
        if (application !is DependenciesProvider) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        // The exposed dependencies must also cover this screen. Both checks fail with the same
        // message.
        if (application.dependencies() !is BetInfoDependencies) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        // item and balanceId are read from the arguments here, so they must be set before
        // injection runs.
        factory.create(
            application.dependencies() as BetInfoDependencies,
            BetInfoModule(item, balanceId)
        ).inject(this)
    }

    fun initHideBetHistoryItemListener() {
        // Called on the positive answer of the dialog from showHideCouponDialog.
        setFragmentResultListener(REQUEST_HIDE_BET_HISTORY_ITEM_KEY) {
            menuPresenter.onHideHistoryApplied()
        }
    }

    override fun showHideCouponDialog(betId: String) {
        // An empty betId gives an empty dialog title rather than a formatted number with nothing
        // in it.
        val number = betId.takeIf { it.isNotEmpty() }?.let {
            getString(SaleCouponStrings.history_coupon_number_with_dot, betId)
        } ?: ""

        BaseActionDialog.show(
            title = number,
            message = getString(SaleCouponStrings.hide_history_dialog_message),
            fragmentManager = childFragmentManager,
            requestKey = REQUEST_HIDE_BET_HISTORY_ITEM_KEY,
            positiveText = getString(SaleCouponStrings.yes),
            negativeText = getString(SaleCouponStrings.no),
        )
    }

    /**
     * Hides both toolbar actions regardless of what configureMenuVisibility set before.
     */
    override fun hideMenuContainer() {
        binding.toolbar.ivNotify.isInvisible = true
        binding.toolbar.ivOther.isInvisible = true
    }

    /**
     * Warns that the coupon already has items. Its positive answer reaches
     * initCouponDialogListener.
     */
    override fun showCouponDialog() {
        BaseActionDialog.show(
            title = getString(SaleCouponStrings.coupon_has_items),
            message = getString(SaleCouponStrings.duplicate_coupon_not_empty_error),
            fragmentManager = childFragmentManager,
            requestKey = REQUEST_COUPON_DIALOG_KEY,
            positiveText = getString(SaleCouponStrings.ok_new),
            negativeText = getString(SaleCouponStrings.cancel),
        )
    }

    fun initCouponDialogListener() {
        setFragmentResultListener(REQUEST_COUPON_DIALOG_KEY) {
            // Runs only on the positive answer, after the user agreed to replace the coupon
            // contents.
            menuPresenter.loadCouponAndOpen()
        }
    }

    /**
     * Its positive answer reaches the REQUEST_ORDER_ALREADY_EXIST listener registered in
     * initViews.
     */
    override fun showDeletePreviousAutoSaleDialog() {
        BaseActionDialog.show(
            title = getString(SaleCouponStrings.confirmation),
            message = getString(SaleCouponStrings.order_already_exist_message),
            fragmentManager = childFragmentManager,
            requestKey = REQUEST_ORDER_ALREADY_EXIST,
            positiveText = getString(SaleCouponStrings.yes),
            negativeText = getString(SaleCouponStrings.no),
        )
    }

    fun initBetInfoDialogListener() {
        // The dialog stores the chosen HistoryMenuItemType under the request key itself. The cast
        // fails if the stored value has any other type.
        setFragmentResultListener(REQUEST_BET_INFO_DIALOG) { requestKey, result ->
            menuPresenter.onMenuItemClick(result.get(requestKey) as HistoryMenuItemType)
        }
    }

    fun updateStatus(item: HistoryItem) {
        // Sale entries have no status row.
        binding.statusGroup.isVisible = item.betHistoryType != BetHistoryType.SALE

        // A zero color from the mapper means no color is applied, so the text keeps its previous
        // color.
        if (CouponStatusMapper.getStatusColor(item.status, binding.tvBetStatus.context) != 0) {
            binding.tvBetStatus.setTextColor(CouponStatusMapper.getStatusColor(item.status, binding.tvBetStatus.context))
        }

        when {
            // The first matching branch wins. An unapproved TOTO_1X coupon shows "not confirmed"
            // with no icon even if its status is WIN.
            item.couponType == CouponType.TOTO_1X && !item.isApproved -> {
                binding.ivStatus.setImageResource(0)
                binding.tvBetStatus.text = getString(SaleCouponStrings.not_confirmed)
            }
            // Only a win with a closed prepayment shows two amounts, for example a win of 120 and
            // a prepaid part of 30, each with the currency symbol.
            item.status == CouponStatus.WIN && item.prepaymentSumClosed > 0 -> {
                binding.ivStatus.setImageResource(CouponStatusMapper.getStatusIcon(item.status))
                val winSum = MoneyFormatter.format(item.winSum, item.currencySymbol)
                val prepaidWinSum = MoneyFormatter.format(item.prepaymentSumClosed, item.currencySymbol)

                binding.tvBetStatus.text = getString(SaleCouponStrings.history_paid_with_prepaid, winSum, prepaidWinSum)
            }
            else -> {
                // Every other case shows the mapper's icon and status name.
                binding.ivStatus.setImageResource(CouponStatusMapper.getStatusIcon(item.status))
                binding.tvBetStatus.text = getString(CouponStatusMapper.getNameResId(item.status))
            }
        }
    }

    // region Init
    override fun init(betHistoryItem: BetHistoryEntry, profit: Double) {
        // The order matters. updateWin sets the win row text, and showTax and showTax22BetEt may
        // rewrite that text. Calling init after them would overwrite their titles.
        val item = betHistoryItem.historyItem
        with(binding.container) {
            isVisible = true
            updateHeader(item)
            updateMultiEvent(item)
            updateCoefficient(item)
            updateBetValues(item)
            updateInsurance(item)
            updateWin(betHistoryItem)
            updateProfit(item, profit)
            updateStatus(item)

            updateSaleButton(item)
        }
    }

    /**
     * Fills the win row, choosing the title and color by status and sums.
     */
    fun updateWin(betHistoryItem: BetHistoryEntry) {
        val item = betHistoryItem.historyItem
        val possibleWin = item.possibleWin
        binding.betWinGroup.isVisible = true
        // The branches are checked in order: a real win on a coupon that was not removed, then a
        // possible win while purchasing, then any other possible win, else the row is hidden. For
        // example, winSum 0, possibleGainEnabled true, possibleWin 50 and status PURCHASING shows
        // "bill received" with 50.
        if (item.winSum > 0 && item.status != CouponStatus.REMOVED) {
            with(binding.tvBetWinTitle) {
                text = getString(SaleCouponStrings.history_your_win)
            }

            with(binding.tvBetWin) {
                // TOTO_1X wins are formatted without the currency symbol.
                text = if (item.couponType == CouponType.TOTO_1X) {
                    MoneyFormatter.format(item.winSum)
                } else {
                    MoneyFormatter.format(item.winSum, item.currencySymbol)
                }

                // Only a real win is colored green. Possible wins use the primary text color.
                setTextColor(ColorResolver.getColor(requireContext(), ColorRes.green))
            }
        } else if (item.possibleGainEnabled && item.possibleWin > 0 && item.status == CouponStatus.PURCHASING) {
            with(binding.tvBetWinTitle) {
                text = getString(SaleCouponStrings.history_bill_received)
            }

            with(binding.tvBetWin) {
                text = MoneyFormatter.format(possibleWin, item.currencySymbol)
                setTextColor(ColorResolver.getAttrColor(requireContext(), AttrRes.textColorPrimary))
            }
        } else if (item.possibleGainEnabled && item.possibleWin > 0) {
            with(binding.tvBetWinTitle) {
                text = getString(SaleCouponStrings.history_possible_win)
            }

            with(binding.tvBetWin) {
                text = MoneyFormatter.format(possibleWin, item.currencySymbol)
                setTextColor(ColorResolver.getAttrColor(requireContext(), AttrRes.textColorPrimary))
            }
        } else {
            binding.betWinGroup.isVisible = false
        }
    }

    fun updateInsurance(item: HistoryItem) {
        // The group is hidden for NONE, but the else branch below still fills its text.
        binding.insuranceGroup.isVisible = item.insuranceStatus != InsuranceStatus.NONE
        if (item.insuranceStatus == InsuranceStatus.INSURED_AND_LOST) {
            binding.tvInsuranceTitle.text = getString(SaleCouponStrings.history_insurance_paid_with_colon)
            // The paid amount is betSum / 100 * insurancePercent. For example, 200 / 100 * 30 =
            // 60.
            val insurancePaid = item.betSum / 100 * item.insurancePercent
            binding.tvInsurance.setTextColor(ColorResolver.getColor(requireContext(), ColorRes.green))
            binding.tvInsurance.text = MoneyFormatter.format(insurancePaid, item.currencySymbol)
        } else {
            // The else branch shows the insured sum and its percentage, for example "50 (25%)" in
            // the resource's format.
            binding.tvInsuranceTitle.text = getString(SaleCouponStrings.history_insurance_with_colon)
            val insuranceSum = MoneyFormatter.format(item.insuranceSum, item.currencySymbol)
            binding.tvInsurance.setTextColor(ColorResolver.getAttrColor(requireContext(), AttrRes.textColorPrimary))
            binding.tvInsurance.text =
                getString(SaleCouponStrings.history_insurance_with_percent, insuranceSum, item.insurancePercent)
        }
    }

    /**
     * Each showTax variant turns on its own groups and never hides the others. Only hideTaxGw,
     * hideTaxEt and showTax switch groups off, so the presenter has to pick one variant per entry.
     */
    override fun showTaxParipesaZm(betHistoryItem: BetHistoryEntry) {
        val taxAmount = betHistoryItem.calculatedTax.taxSum
        val taxPercent = betHistoryItem.taxConfig.winWithholdingTaxPercent
        val currencySymbol = betHistoryItem.historyItem.currencySymbol

        binding.taxFeeGroup.isVisible = true
        // The percent is passed as a finished string with "%", for example "10%".
        binding.tvTaxFeeTitle.text = getString(SaleCouponStrings.withholding_tax_for_history, "$taxPercent%")
        binding.tvTaxFee.text = MoneyFormatter.format(taxAmount, currencySymbol)
    }

    override fun showTaxGw(betHistoryItem: BetHistoryEntry) {
        val taxAmount = betHistoryItem.calculatedTax.taxSum
        // This variant reads withholdingTaxPercent, while showTaxParipesaZm reads
        // winWithholdingTaxPercent.
        val taxPercent = betHistoryItem.taxConfig.withholdingTaxPercent
        val currencySymbol = betHistoryItem.historyItem.currencySymbol

        binding.taxFeeGroup.isVisible = true
        binding.tvTaxFeeTitle.text = getString(SaleCouponStrings.withholding_tax_for_history, "$taxPercent%")
        binding.tvTaxFee.text = MoneyFormatter.format(taxAmount, currencySymbol)
    }

    override fun hideTaxGw() {
        binding.taxFeeGroup.isVisible = false
    }

    override fun showTaxMelbetZm(betHistoryItem: BetHistoryEntry) {
        val item = betHistoryItem.historyItem
        // The percent comes from winTaxFeePercent, but the title still uses the withholding text.
        val taxPercent = betHistoryItem.taxConfig.winTaxFeePercent
        val taxAmount = betHistoryItem.calculatedTax.taxSum

        binding.taxFeeGroup.isVisible = true
        binding.tvTaxFeeTitle.text =
            getString(SaleCouponStrings.withholding_tax_for_history, "$taxPercent%")
        binding.tvTaxFee.text = MoneyFormatter.format(taxAmount, item.currencySymbol)
    }

    override fun showTaxMelbetEt(betHistoryItem: BetHistoryEntry) {
        val calculatedTax = betHistoryItem.calculatedTax
        val taxRates = betHistoryItem.taxConfig
        val currencySymbol = betHistoryItem.historyItem.currencySymbol

        // The VAT and after-VAT stake rows are always shown. The tax fee row appears only when
        // taxSum > 0.
        binding.vatTaxGroup.isVisible = true
        binding.tvVatTaxTitle.text =
            getString(SaleCouponStrings.vat_tax_et_history, "${taxRates.vatStakeTaxPercent}%")
        binding.tvVatTax.text = MoneyFormatter.format(calculatedTax.vatTaxSum, currencySymbol)

        binding.stakeAfterTaxGroup.isVisible = true
        binding.tvStakeAfterTaxTitle.text = getString(SaleCouponStrings.stake_after_vat_et_history)
        binding.tvStakeAfterTax.text = MoneyFormatter.format(calculatedTax.stakeAfterTaxSum, currencySymbol)

        binding.taxFeeGroup.isVisible = calculatedTax.taxSum > 0
        // The tax fee title also uses vatStakeTaxPercent, not a separate fee percent.
        binding.tvTaxFeeTitle.text =
            getString(SaleCouponStrings.tax_fee_et_history, "${taxRates.vatStakeTaxPercent}%")
        binding.tvTaxFee.text = MoneyFormatter.format(calculatedTax.taxSum, currencySymbol)
    }

    override fun showTaxForBet22Ug(betHistoryItem: BetHistoryEntry) {
        val taxAmount = betHistoryItem.calculatedTax.taxSum
        // The percent comes from incomeTaxPercent, shown with the tax fee title text.
        val taxPercent = betHistoryItem.taxConfig.incomeTaxPercent
        val currencySymbol = betHistoryItem.historyItem.currencySymbol

        binding.taxFeeGroup.isVisible = true
        binding.tvTaxFeeTitle.text = getString(SaleCouponStrings.tax_fee_et_history, "${taxPercent}%")
        binding.tvTaxFee.text = MoneyFormatter.format(taxAmount, currencySymbol)
    }

    override fun showTaxCoMz(betHistoryItem: BetHistoryEntry) {
        val taxAmount = betHistoryItem.calculatedTax.taxSum
        // The percent comes from stakeWithholdingTaxPercent.
        val taxPercent = betHistoryItem.taxConfig.stakeWithholdingTaxPercent
        val currencySymbol = betHistoryItem.historyItem.currencySymbol

        binding.taxFeeGroup.isVisible = true
        binding.tvTaxFeeTitle.text =
            getString(SaleCouponStrings.withholding_tax_for_history, "$taxPercent%")
        binding.tvTaxFee.text = MoneyFormatter.format(taxAmount, currencySymbol)
    }

    /**
     * Has the same effect as hideTaxGw: only the tax fee row is hidden.
     */
    override fun hideTaxEt() {
        binding.taxFeeGroup.isVisible = false
    }

    /**
     * Shows three rows: the excise on the stake, the stake after excise, and withholding on the
     * win at withholdingTaxPercent.
     */
    override fun showTaxExcise(betHistoryItem: BetHistoryEntry) {
        val calculatedTax = betHistoryItem.calculatedTax
        val taxRates = betHistoryItem.taxConfig
        val currencySymbol = betHistoryItem.historyItem.currencySymbol

        binding.taxExciseGroup.isVisible = true
        binding.tvTaxExciseTitle.text =
            getString(SaleCouponStrings.tax_excise_for_history, "${taxRates.exciseTaxPercent}%")
        binding.tvTaxExcise.text = MoneyFormatter.format(calculatedTax.exciseTaxSum, currencySymbol)

        binding.stakeAfterTaxGroup.isVisible = true
        binding.tvStakeAfterTaxTitle.text = getString(SaleCouponStrings.stake_after_tax_history)
        binding.tvStakeAfterTax.text = MoneyFormatter.format(calculatedTax.stakeAfterTaxSum, currencySymbol)

        binding.taxFeeGroup.isVisible = true
        binding.tvTaxFeeTitle.text =
            getString(SaleCouponStrings.withholding_tax_for_history, "${taxRates.withholdingTaxPercent}%")
        binding.tvTaxFee.text = MoneyFormatter.format(calculatedTax.taxSum, currencySymbol)
    }

    override fun showTax(taxModel: GetTaxModel, currencySymbol: String, status: CouponStatus) {
        // Each model entry goes into a fixed group regardless of its meaning: vat into the excise
        // row, sumAfterTax into the VAT row, payout into the stake-after-tax row, tax into the
        // gross row and taxRefund into the fee row. The titles come from each entry's name.
        binding.taxExciseGroup.isVisible = TaxVisibility.isTaxVisible(taxModel.vat)
        with(binding.tvTaxExciseTitle) {
            text = taxModel.vat.name
        }
        with(binding.tvTaxExcise) {
            text = MoneyFormatter.format(taxModel.vat.value, currencySymbol)
        }

        binding.vatTaxGroup.isVisible = TaxVisibility.isTaxVisible(taxModel.sumAfterTax)
        with(binding.tvVatTaxTitle) {
            text = taxModel.sumAfterTax.name
        }
        with(binding.tvVatTax) {
            text = MoneyFormatter.format(taxModel.sumAfterTax.value, currencySymbol)
        }

        binding.stakeAfterTaxGroup.isVisible = TaxVisibility.isTaxVisible(taxModel.payout)
        with(binding.tvStakeAfterTaxTitle) {
            text = taxModel.payout.name
        }
        with(binding.tvStakeAfterTax) {
            text = MoneyFormatter.format(taxModel.payout.value, currencySymbol)
        }

        binding.winGrossGroup.isVisible = TaxVisibility.isTaxVisible(taxModel.tax)
        with(binding.tvWinGrossTitle) {
            text = taxModel.tax.name
        }
        with(binding.tvWinGross) {
            text = MoneyFormatter.format(taxModel.tax.value, currencySymbol)
        }

        binding.taxFeeGroup.isVisible = TaxVisibility.isTaxVisible(taxModel.taxRefund)
        with(binding.tvTaxFeeTitle) {
            text = taxModel.taxRefund.name
        }
        with(binding.tvTaxFee) {
            text = MoneyFormatter.format(taxModel.taxRefund.value, currencySymbol)
        }

        // Potential winning replaces the win row text unless the coupon is PAID. betWinGroup
        // visibility is not changed here, so if updateWin hid the row, this text stays hidden.
        if (TaxVisibility.isTaxVisible(taxModel.potentialWinning) && status != CouponStatus.PAID) {
            with(binding.tvBetWinTitle) {
                text = taxModel.potentialWinning.name
            }
            with(binding.tvBetWin) {
                text = MoneyFormatter.format(taxModel.potentialWinning.value, currencySymbol)
            }
        }
    }

    override fun showTaxFee(betHistoryItem: BetHistoryEntry) {
        val calculatedTax = betHistoryItem.calculatedTax
        val taxRates = betHistoryItem.taxConfig
        val currencySymbol = betHistoryItem.historyItem.currencySymbol

        // This uses its own withTaxBetGroup, separate from the fee row the other variants use.
        binding.withTaxBetGroup.isVisible = true
        binding.tvWithTaxBetTitle.text =
            getString(SaleCouponStrings.withholding_tax_for_history, "${taxRates.payoutWithholdingTaxPercent}%")
        binding.tvWithTaxBet.text = MoneyFormatter.format(calculatedTax.taxSum, currencySymbol)
    }

    override fun showTaxHar(holdingAndRefundableTax: String) {
        // The text arrives already formatted from the caller and is shown as is.
        binding.withTaxharBetGroup.isVisible = true
        binding.tvWithTaxharBet.text = holdingAndRefundableTax
    }

    override fun showTax22BetEt(betHistoryItem: BetHistoryEntry) {
        val item = betHistoryItem.historyItem
        val calculatedTax = betHistoryItem.calculatedTax
        val taxRates = betHistoryItem.taxConfig
        // isTax decides the gross payout row and the win title below.
        val isTax = calculatedTax.taxSum > 0

        binding.vatTaxGroup.isVisible = true
        binding.tvVatTaxTitle.text = getString(SaleCouponStrings.vat_tax_et_history, "${taxRates.vatTaxPercent}%")
        binding.tvVatTax.text = MoneyFormatter.format(calculatedTax.vatTaxSum, item.currencySymbol)

        binding.stakeAfterTaxGroup.isVisible = true
        binding.tvStakeAfterTaxTitle.text = getString(SaleCouponStrings.stake_after_vat_et_history)
        binding.tvStakeAfterTax.text = MoneyFormatter.format(calculatedTax.stakeAfterTaxSum, item.currencySymbol)

        // The gross payout row shows possibleWin, and only when a tax was actually taken.
        binding.winGrossGroup.isVisible = isTax
        binding.tvWinGrossTitle.text = getString(SaleCouponStrings.payout_new)
        binding.tvWinGross.text = MoneyFormatter.format(betHistoryItem.historyItem.possibleWin, item.currencySymbol)

        // This matches updateWin's first branch, so the title is renamed only where updateWin
        // showed a real win.
        if (item.winSum > 0 && item.status != CouponStatus.REMOVED) {
            binding.tvBetWinTitle.text = if (isTax) {
                getString(SaleCouponStrings.bet_possible_win)
            } else {
                getString(SaleCouponStrings.payout_new)
            }
        }

        // The fee title uses vatTaxPercent, the same rate as the VAT row.
        binding.taxFeeGroup.isVisible = calculatedTax.taxSum > 0
        binding.tvTaxFeeTitle.text =
            getString(SaleCouponStrings.tax_fee_et_history, "${taxRates.vatTaxPercent}%")
        binding.tvTaxFee.text = MoneyFormatter.format(calculatedTax.taxSum, item.currencySymbol)
    }

    fun updateHeader(item: HistoryItem) {
        with(binding.tvDate) {
            // Follows the device's 24-hour clock setting.
            text = dateFormatter.formatDate(
                DateFormat.is24HourFormat(requireContext()),
                item.date
            )
        }
        with(binding.tvCouponType) {
            text = item.couponTypeName
        }
        with(binding.tvCouponNumber) {
            // TOTO uses the number format without a dot, AUTO may fall back to the auto bet id,
            // and every other type uses the dotted format.
            text = when (item.betHistoryType) {
                BetHistoryType.TOTO ->
                    getString(
                        SaleCouponStrings.history_coupon_number,
                        item.betId,
                    )
                BetHistoryType.AUTO ->
                    getCouponNumberText(item)
                else ->
                    getString(
                        SaleCouponStrings.history_coupon_number_with_dot,
                        item.betId,
                    )
            }
        }
        with(binding.tvPromo) {
            isVisible = item.promo
        }
        with(binding.llLive) {
            isVisible = item.isLive
        }
        with(binding.toolbar.ivNotify) {
            // setSafeClickListener wraps the toggle; the "more" icon ignores repeated taps within
            // 500 ms.
            setSafeClickListener { presenter.toggleSubscription() }
        }
        with(binding.toolbar.ivOther) {
            setOnClickListenerWithTimeout(Timeout.TIMEOUT_500) { presenter.showHistoryItem() }
        }
        // The menu state is refreshed each time the header is rebuilt.
        presenter.updateMenu()
        updateBetSubscription(item.subscribed)
        // The auto-sale row shows only for a positive sum, but its text is set in every case.
        binding.autoSaleGroup.isVisible = item.autoSaleSum > 0
        binding.tvAutoSale.text = MoneyFormatter.format(item.autoSaleSum, item.currencySymbol)
        updateCancellationReason(item)
    }

    fun getCouponNumberText(item: HistoryItem): String {
        // An empty betId falls back to autoBetId.
        return getString(SaleCouponStrings.history_coupon_number_with_dot,
            item.betId.takeIf { it.isNotEmpty() } ?: item.autoBetId)
    }

    fun updateMultiEvent(item: HistoryItem) {
        with(binding.multiEventGroup) {
            // The title and finished count are set only when there is more than one bet, so a
            // single bet leaves earlier text hidden.
            isVisible = item.betCount > 1
        }
        if (item.betCount > 1) {
            with(binding.tvMultiEventTitle) {
                text = item.betTitle
            }

            with(binding.tvFinishedBets) {
                // Fills the finished count and the total into one string, for example 2 finished
                // of 5.
                text = requireContext().resources.getString(
                    SaleCouponStrings.history_finished_bets_new,
                    item.finishedBetCount,
                    item.betCount
                )
            }
        }
    }

    fun updateCoefficient(item: HistoryItem) {
        // The first match wins. An empty coefficient hides the row, a TOTO coupon shows it only
        // when WIN or PAID, PURCHASING hides it, and anything else shows the text.
        when {
            item.coefficientString.isEmpty() -> binding.coefGroup.isVisible = false
            item.betHistoryType == BetHistoryType.TOTO && item.status !in listOf(
                CouponStatus.WIN,
                CouponStatus.PAID
            ) -> {
                binding.coefGroup.isVisible = false
            }
            item.status == CouponStatus.PURCHASING -> binding.coefGroup.isVisible = false
            else -> {
                binding.coefGroup.isVisible = true
                binding.tvCoef.text = item.coefficientString
            }
        }
    }

    fun updateBetValues(item: HistoryItem) {
        with(binding.betValueGroup) {
            // TOTO shows the stake only for a positive betSum. Other types hide it for condition
            // bets and while purchasing.
            isVisible = when (item.betHistoryType) {
                BetHistoryType.TOTO -> item.betSum > 0
                else ->
                    when {
                        item.couponType == CouponType.CONDITION_BET -> false
                        item.status == CouponStatus.PURCHASING -> false
                        else -> true
                    }
            }
        }
        with(binding.betStartValueGroup) {
            // The start value row appears only for a partial sale that still has an available
            // stake.
            isVisible = item.outSum > 0 && item.availableBetSum > 0
        }
        with(binding.creditedGroup) {
            isVisible = item.outSum > 0
        }
        with(binding.tvBetValueTitle) {
            text = if (item.outSum > 0) {
                getString(SaleCouponStrings.history_bet_rate_partially_sold)
            } else {
                getString(SaleCouponStrings.history_bet_rate)
            }
        }
        with(binding.tvBetValue) {
            // The remaining stake is preferred over the full stake. For example, betSum 100,
            // availableBetSum 60 and outSum 45 show 60 as the current stake, 100 as the start
            // value and 45 as credited.
            text = MoneyFormatter.format(
                if (item.availableBetSum > 0) item.availableBetSum else item.betSum,
                item.currencySymbol
            )
        }
        with(binding.tvStartBetValue) {
            text = MoneyFormatter.format(item.betSum, item.currencySymbol)
        }
        binding.tvCredited.text = MoneyFormatter.format(item.outSum, item.currencySymbol)
    }

    fun updateProfit(item: HistoryItem, profit: Double) {
        // The row is only visible for sale entries, but it is filled for all entries.
        binding.profitGroup.isVisible = item.betHistoryType == BetHistoryType.SALE
        val formatProfit = MoneyFormatter.format(profit, item.currencySymbol)
        binding.tvProfit.setTextColor(
            when {
                // Positive profit is green, negative is red and zero keeps the primary text color.
                profit > 0 -> ColorResolver.getColor(requireContext(), ColorRes.green)
                profit < 0 -> ColorResolver.getColor(requireContext(), ColorRes.red_soft)
                else -> ColorResolver.getAttrColor(requireContext(), AttrRes.textColorPrimary)
            }
        )
        // Only a positive value gets an explicit "+" prefix.
        binding.tvProfit.text = if (profit > 0) "+$formatProfit" else formatProfit
    }

    fun updateSaleButton(item: HistoryItem) {
        with(binding.flSale) {
            // The button shows only when selling is allowed and the offer is positive. Its text
            // and listener are set even when it stays hidden.
            isVisible = item.canSale && item.saleSum > 0
        }
        val saleForString = MoneyFormatter.format(item.saleSum, item.currencySymbol)
        binding.btnSale.text = getString(SaleCouponStrings.history_sale_for, saleForString)
        binding.btnSale.setSafeClickListener { presenter.showSaleOffer() }
    }

    // endregion

    override fun showSingleBetHidden() {
        showSnackbar(SaleCouponStrings.selected_bid_was_successfully_hidden)
    }

    override fun hideBet(betId: String?) {
        // betId is ignored; the presenter cancels its own current bet.
        presenter.cancelBet()
    }

    private fun initToolbar() {
        // Auto bets get their own screen title.
        binding.toolbar.tvTitle.setText(
            if (item.betHistoryType == BetHistoryType.AUTO) {
                SaleCouponStrings.autobet_info
            } else {
                SaleCouponStrings.bet_info_new
            }
        )

        binding.toolbar.toolbar.setNavigationOnClickListener { presenter.closeScreen() }
    }

    // endregion

    fun isAutoBetDropped(): Boolean {
        // True for every AUTOBET_WAITING entry, and for AUTOBET_DROPPED only when a reason text
        // exists.
        return item.status == CouponStatus.AUTOBET_WAITING || (item.cancellationReason.isNotEmpty() && item.status == CouponStatus.AUTOBET_DROPPED)
    }

    fun hasCancellationInfo(): Boolean {
        // Prepayment info alone is enough to show the reason text.
        return isAutoBetDropped() || item.prepaymentInfo.isNotEmpty()
    }

    fun updateCancellationTitle(item: HistoryItem) {
        // A waiting auto bet gets the score-change title; every other status gets the cancellation
        // title.
        if (item.status == CouponStatus.AUTOBET_WAITING) {
            binding.tvCancellationReasonTitle.text = getString(SaleCouponStrings.when_score_change)
        } else {
            binding.tvCancellationReasonTitle.text = getString(SaleCouponStrings.cancellation_reason)
        }
    }

    fun updateCancellationReason(item: HistoryItem) {
        // Prepayment-only info shows the text without its title, because the title follows
        // isAutoBetDropped only.
        binding.tvCancellationReason.isVisible = hasCancellationInfo()
        binding.tvCancellationReasonTitle.isVisible = isAutoBetDropped()
        updateCancellationTitle(item)
        binding.tvCancellationReason.setTextColor(CouponStatusMapper.getStatusColor(item.status, requireContext()))
        binding.tvCancellationReason.text =
            when {
                // The first match wins. A waiting auto bet with drop-on-score-change shows the
                // drop text, a dropped auto bet shows its reason, and otherwise prepaymentInfo or
                // the not-dropped text is shown.
                item.dropOnScoreChange && item.status == CouponStatus.AUTOBET_WAITING -> {
                    getString(SaleCouponStrings.drop_on)
                }
                item.cancellationReason.isNotEmpty() && item.status == CouponStatus.AUTOBET_DROPPED -> {
                    item.cancellationReason
                }
                item.dropOnScoreChange || item.prepaymentInfo.isNotEmpty() -> item.prepaymentInfo
                else -> getString(SaleCouponStrings.not_drop_on)
            }
    }

    override fun updateBetSubscription(isSubscribed: Boolean) {
        with(binding.toolbar.ivNotify) {
            // Only the icon changes here. The snackbar comes separately through showPushSnackbar.
            setImageResource(if (isSubscribed) DrawableRes.ic_bell_on_new else DrawableRes.ic_bell_off_new)
        }
    }

    override fun copyBetNumber(betNumber: String?) {
        // Skipped when the fragment is detached. A null number copies an empty string.
        context?.let {
            AndroidUtilities.copyToClipboard(
                it,
                "Bet Number",
                betNumber.orEmpty(),
                getString(SaleCouponStrings.bet_number_copied)
            )
        }
    }

    override fun updateSaleSum(item: HistoryItem) {
        // Rebuilds the sale button from the new item, so its visibility, text and listener all
        // update.
        updateSaleButton(item)
    }

    override fun showLoading(loading: Boolean) {
        with(binding.betInfoProgress) {
            isVisible = loading
        }
    }

    override fun updateItems(
        item: HistoryItem,
        itemList: List<EventItem>,
    ) {
        // A new adapter is built on each call and replaces the previous one with the full list.
        val adapter = BetInfoAdapter(
            betHistoryType = item.betHistoryType,
            couponType = item.couponType,
            iconsHelper = iconsHelper,
            imageUtilitiesProvider = imageUtilitiesProvider,
            itemClickListener = presenter::onEventClick,
            // The alternative info has no screen in this program.
            alternativeInfoClickListener = {},
            dateFormatter = dateFormatter,
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        adapter.setItems(itemList)
    }

    override fun showSuccessfulSale() {
        showSnackbar(SaleCouponStrings.coupon_success_sell)
    }

    fun showErrorSnackbar(text: String) {
        // On tablets the snackbar is anchored to snackbarAnchor; elsewhere it uses the fragment's
        // root view.
        createSnackbar(
            binding.snackbarAnchor.takeIf { AndroidUtilities.isTablet(requireContext()) } ?: requireView(),
            text,
        ).show()
    }

    override fun showPushSnackbar(allowed: Boolean) {
        showSnackbar(if (allowed) SaleCouponStrings.push_bet_result_enabled else SaleCouponStrings.push_bet_result_disabled)
    }

    override fun onAutoBetCanceled() {
        // Reloads so the screen shows the status after cancellation.
        showSnackbar(SaleCouponStrings.cancel_autobet_request)
        presenter.reloadCoupon()
    }

    override fun showHistoryMenuDialog(item: HistoryItem) {
        // The chosen item comes back under REQUEST_BET_INFO_DIALOG and is handled in
        // initBetInfoDialogListener.
        HistoryMenuDialog.show(requireFragmentManager(), item, REQUEST_BET_INFO_DIALOG, hideEdit)
    }

    override fun showTaxEt(betHistoryItem: BetHistoryEntry) {
        val taxAmount = betHistoryItem.calculatedTax.taxSum
        // This variant takes its percent from taxFeePercent.
        val taxPercent = betHistoryItem.taxConfig.taxFeePercent
        val currencySymbol = betHistoryItem.historyItem.currencySymbol

        binding.taxFeeGroup.isVisible = true
        binding.tvTaxFeeTitle.text = getString(SaleCouponStrings.tax_fee_et_history, "${taxPercent}%")
        binding.tvTaxFee.text = MoneyFormatter.format(taxAmount, currencySymbol)
    }

    /** The details carry no toto title of their own. */
    override fun updateTotoNaming(isToto: Boolean) = Unit

    override fun showMoreMenu(item: HistoryItem) {
        // Only hands the item to the menu presenter, which decides what to show next.
        menuPresenter.setSelectedItem(item)
    }

    override fun showQuickSale(item: HistoryItem) {
        // The sum is read once here, and the same value is passed to onSaleConfirmed when the user
        // confirms.
        ConfirmSaleDialog.show(
            requireFragmentManager(), item, item.saleSum,
            onItemListener = { presenter.onSaleConfirmed(item, item.saleSum) }
        )
    }

    override fun showRefreshing(isRefreshing: Boolean) {
        // The sale button stays off while a reload is running, so no sale can start against a sum
        // that is being refreshed.
        binding.swipeRefreshView.isRefreshing = isRefreshing
        binding.btnSale.isEnabled = !isRefreshing
    }

    private fun onRefresh() {
        presenter.reloadCoupon()
    }

    override fun print(bytes: ByteArray, betId: String?) {
        // The safe cast means nothing is printed if the print service is unavailable. The betId,
        // or an empty string, is used as the job name.
        val printManager = requireContext().getSystemService(Context.PRINT_SERVICE) as? PrintManager
        printManager?.print(
            betId.orEmpty(),
            PrintHelper.create(requireContext(), betId.orEmpty(), bytes),
            PrintAttributes.Builder().build(),
        )
    }

    /**
     * The argument keys and dialog request keys; each request key has to match the listener
     * registered for it.
     */
    companion object {
        private const val BUNDLE_BET_HISTORY_ITEM = "BUNDLE_BET_HISTORY_ITEM"
        private const val EXTRA_BALANCE_ID = "EXTRA_BALANCE_ID"
        private const val FORCE_HIDE_NOTIFY = "FORCE_HIDE_NOTIFY"
        private const val BUNDLE_HIDE_EDIT = "BUNDLE_HIDE_EDIT"
        private const val REQUEST_ORDER_ALREADY_EXIST = "REQUEST_ORDER_ALREADY_EXIST"
        private const val REQUEST_HIDE_BET_HISTORY_ITEM_KEY = "REQUEST_HIDE_BET_HISTORY_ITEM_KEY"
        private const val REQUEST_COUPON_DIALOG_KEY = "REQUEST_COUPON_DIALOG_KEY"
        private const val REQUEST_BET_INFO_DIALOG = "REQUEST_BET_INFO_DIALOG"
    }
}
