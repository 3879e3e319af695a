/*
 * Shows a bottom-sheet confirmation for selling a bet from history, filled from a HistoryItem and
 * the last SaleData passed to show. The companion's show sets the three argument-backed properties
 * and the confirm callback, then shows the fragment. injectDependencies supplies dateFormatter,
 * and initViews reads all of these values to fill the texts and set visibility. The auto-sale flag
 * toggles the auto-sale rows and picks the title. Pressing the apply button runs the callback and
 * then closes the dialog.
 */
package com.melvorix.bethistory.presentation.sale

import android.text.format.DateFormat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import arguments.BooleanArgDelegate
import arguments.ObjectArgument
import com.melvorix.bethistory.R
import com.melvorix.bethistory.databinding.HistoryBetSaleDialogBinding
import com.melvorix.bethistory.di.sale.history.DaggerHistorySaleComponent
import com.melvorix.bethistory.di.sale.history.HistorySaleDependencies
import com.melvorix.domain.bethistory.model.BetHistoryType
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.domain.bethistory.model.SaleData
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.onexcore.utils.MoneyFormatter
import org.melvorix.ui_common.viewbinding.viewBinding
import org.melvorix.ui_common.dependencies.DependenciesProvider
import javax.inject.Inject
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment

class HistorySaleDialog : BaseBottomSheetDialogFragment<HistoryBetSaleDialogBinding>() {

    /**
     * Only show sets this callback; if it is never set, confirming just dismisses the dialog.
     */
    private var dialogApplyListener: () -> Unit = {}

    override val binding by viewBinding(HistoryBetSaleDialogBinding::inflate)

    /**
     * Read by initViews and getTitle, so it must be set through show before the dialog is
     * displayed.
     */
    private var bundleAutoSale: Boolean by BooleanArgDelegate("BUNDLE_AUTOSALE")

    private var bundleItem: HistoryItem by ObjectArgument("BUNDLE_BET_HISTORY_ITEM")

    private var bundleLastSaleData: SaleData by ObjectArgument("BUNDLE_LAST_SALE")

    @Inject
    lateinit var dateFormatter: DateFormatter

    override fun getContentBackgroundId(): Int =
        R.attr.contentBackground

    override fun initViews() {
        // The auto-sale label and its sum are visible only when the dialog was opened for an
        // auto-sale.
        binding.tvAutoBetValue.isVisible = bundleAutoSale
        binding.tvAutoBetValueSum.isVisible = bundleAutoSale

        // region показываем инфо о купоне
        val item = bundleItem

        // The date follows the device's 12/24-hour setting.
        binding.tvDate.text = dateFormatter.formatDate(
            DateFormat.is24HourFormat(requireContext()),
            item.date
        )
        // For TOTO bets the bet id goes into the type label, which is why the number label below
        // is left empty for them.
        binding.tvCouponType.text = when (item.betHistoryType) {
            BetHistoryType.TOTO -> getString(R.string.history_coupon_number, item.betId)
            else -> item.couponTypeName
        }
        binding.tvCouponNumber.text = when (item.betHistoryType) {
            BetHistoryType.TOTO -> ""
            // Auto bets may carry an empty betId, so buildCouponNumber can fall back to autoBetId.
            BetHistoryType.AUTO -> buildCouponNumber(item)
            else -> getString(R.string.history_coupon_number_with_dot, item.betId)
        }
        // Only a positive available sum is shown; with availableBetSum 0.0 and betSum 10.0, the
        // 10.0 is displayed.
        binding.tvBetSum.text = MoneyFormatter.format(
            if (item.availableBetSum > 0.0) item.availableBetSum else item.betSum,
            item.currencySymbol
        )
        binding.tvCoefficient.text = item.coefficientString
        // endregion

        binding.tvSaleSum.text = MoneyFormatter.format(bundleItem.saleSum, bundleItem.currencySymbol)
        // Sums from the sale data are formatted with the item's currency symbol.
        binding.tvRemainingBetSum.text =
            MoneyFormatter.format(bundleLastSaleData.newBetSum, item.currencySymbol)
        binding.tvAutoBetValueSum.text =
            MoneyFormatter.format(bundleLastSaleData.autoSaleSum, item.currencySymbol)

        binding.tvCreditedTitle.text = getString(R.string.credited_to_account_with_sum_new)
        binding.tvCreditedSum.text =
            MoneyFormatter.format(bundleLastSaleData.payment, item.currencySymbol)
        // The button repeats the credited payment, so both always show the same amount.
        binding.btnApply.text = getString(
            R.string.history_sale_for,
            MoneyFormatter.format(bundleLastSaleData.payment, item.currencySymbol)
        )

        binding.btnApply.setOnClickListener {
            confirmSale()
        }
    }

    override fun injectDependencies() {
        val factory = DaggerHistorySaleComponent.factory()
        // The application must provide the dependencies of this screen
        val application = requireActivity().application
        if (application !is DependenciesProvider) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        // Either failed check throws the same message.
        if (application.dependencies() !is HistorySaleDependencies) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        // initViews reads dateFormatter, so this injection has to finish before initViews runs.
        factory.create(application.dependencies() as HistorySaleDependencies).inject(this)
    }

    override fun getContainerId(): Int = R.id.parent

    /**
     * The title uses the same auto-sale flag that controls the extra rows.
     */
    override fun getTitle(): String = when {
        bundleAutoSale -> getString(R.string.confirm_autosale_title)
        else -> getString(R.string.confirm_sale_title)
    }

    fun buildCouponNumber(item: HistoryItem) = with(requireContext()) {
        getString(
            R.string.history_coupon_number_with_dot,
            when {
                // If betId is "" and autoBetId is "A7", the label is built from "A7".
                item.betId.isNotEmpty() -> item.betId
                else -> item.autoBetId
            }
        )
    }

    private fun confirmSale() {
        // The callback runs first, and then the dialog closes.
        dialogApplyListener.invoke()
        dismiss()
    }

    companion object {

        fun show(
            manager: FragmentManager,
            isAutoSale: Boolean,
            item: HistoryItem,
            lastSaleDate: SaleData,
            applyListener: () -> Unit
        ) {
            // The properties are assigned before show is called, so initViews and getTitle see
            // them. The tag passed to show is the class's simple name.
            HistorySaleDialog().apply {
                dialogApplyListener = applyListener
                bundleAutoSale = isAutoSale
                bundleItem = item
                bundleLastSaleData = lastSaleDate
            }.show(manager, HistorySaleDialog::class.java.simpleName)
        }
    }
}
