/*
 * A bottom-sheet dialog that shows a bet's details and its sale amount so the user can confirm the
 * sale. It does not sell anything itself: confirming just runs the callback passed to show and
 * then closes the dialog. show stores the item and sale sum through argument delegates and sets
 * the callback. injectDependencies supplies dateFormatter before initViews reads it, and initViews
 * fills every text view from the stored item.
 */
package com.melvorix.bethistory.presentation.sale

import android.annotation.SuppressLint
import android.text.format.DateFormat
import android.view.View
import androidx.fragment.app.FragmentManager
import arguments.DoubleArgument
import arguments.ObjectArgument
import org.melvorix.ui_common.viewbinding.viewBinding
import com.melvorix.bethistory.R
import com.melvorix.bethistory.databinding.ConfirmSaleDialogBinding
import com.melvorix.bethistory.di.sale.confirm.ConfirmSaleDependencies
import com.melvorix.bethistory.di.sale.confirm.DaggerConfirmSaleComponent
import com.melvorix.domain.bethistory.model.BetHistoryType
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.onexcore.utils.MoneyFormatter
import org.melvorix.ui_common.dependencies.DependenciesProvider
import javax.inject.Inject
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment

class ConfirmSaleDialog : BaseBottomSheetDialogFragment<ConfirmSaleDialogBinding>() {

    /**
     * Delegated to ObjectArgument under this key, so it is read back through the delegate rather
     * than a plain field.
     */
    private var bundleItem: HistoryItem by ObjectArgument("BUNDLE_HISTORY_ITEM")

    private var bundleSaleSum: Double by DoubleArgument("BUNDLE_SALE_SUM")

    /**
     * A plain field, not an argument; it stays a no-op unless show sets it.
     */
    private var onItemListener: () -> Unit = {}

    override fun getContentBackgroundId(): Int = R.attr.contentBackground

    override val binding: ConfirmSaleDialogBinding by viewBinding(ConfirmSaleDialogBinding::inflate)

    override fun getContainerId(): Int = R.id.parent

    override fun getTitle(): String = getString(R.string.confirm_sale_title)

    /**
     * This is lateinit, so injectDependencies must run before initViews reads it.
     */
    @Inject
    lateinit var dateFormatter: DateFormatter

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        with(binding) {
            val is24HourFormat = DateFormat.is24HourFormat(requireContext())
            dateFormatter.formatDate(is24HourFormat, bundleItem.date).let { tvDate.text = it }

            // TOTO bets show the bet id in the coupon-number format here, so tvNumber is left
            // empty for them; every other type shows its coupon type name.
            tvGameNumber.text = when (bundleItem.betHistoryType) {
                BetHistoryType.TOTO -> getString(R.string.history_coupon_number, bundleItem.betId)
                else -> bundleItem.couponTypeName
            }
            tvNumber.text = when (bundleItem.betHistoryType) {
                BetHistoryType.TOTO -> ""
                // Auto bets may have no betId yet, so getAutoCouponNumber falls back to autoBetId.
                BetHistoryType.AUTO -> getAutoCouponNumber(bundleItem)
                else -> getString(R.string.history_coupon_number_with_dot, bundleItem.betId)
            }
            // A positive availableBetSum takes priority. When it is 0 or negative, the full betSum
            // is shown instead.
            tvBetSum.text = MoneyFormatter.format(
                if (bundleItem.availableBetSum > 0) {
                    bundleItem.availableBetSum
                } else {
                    bundleItem.betSum
                }, bundleItem.currencySymbol
            )
            // The sale sum is formatted once and reused in three text views and in the confirm
            // button label.
            MoneyFormatter.format(bundleSaleSum, bundleItem.currencySymbol).let {
                tvLast.text = it
                tvAmount.text = getString(R.string.credited_to_account_with_sum_new)
                tvSaleSum.text = it
                tvConfirmSale.text = getString(R.string.history_sale_for, it)
            }
            tvCfOther.text = bundleItem.coefficientString
            tvConfirmSale.setOnClickListener(::onConfirmClick)
        }
    }

    /**
     * Requires the application to implement DependenciesProvider and its dependencies() to be
     * ConfirmSaleDependencies. Otherwise, either check throws IllegalStateException with the same
     * message before inject runs.
     */
    override fun injectDependencies() {
        val componentFactory = DaggerConfirmSaleComponent.factory()
        val application = requireActivity().application
        if (application !is DependenciesProvider) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        if (application.dependencies() !is ConfirmSaleDependencies) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        componentFactory.create(application.dependencies() as ConfirmSaleDependencies).inject(this)
    }

    private fun getAutoCouponNumber(item: HistoryItem) = requireContext().getString(
        R.string.history_coupon_number_with_dot, if (item.betId.isNotEmpty()) item.betId else item.autoBetId
    )

    private fun onConfirmClick(view: View) {
        invokeListenerAndDismiss()
    }

    /**
     * The listener runs before dismiss, so the caller's action happens while the dialog is still
     * attached.
     */
    private fun invokeListenerAndDismiss() {
        onItemListener.invoke()
        dismiss()
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            item: HistoryItem,
            saleSum: Double,
            onItemListener: () -> Unit
        ) {
            // The item, sale sum and listener are all set before show, so they are in place by the
            // time initViews reads them. The fragment tag is the class's simple name.
            val dialog = ConfirmSaleDialog()
            dialog.bundleItem = item
            dialog.bundleSaleSum = saleSum
            dialog.onItemListener = onItemListener
            dialog.show(fragmentManager, dialog::class.java.simpleName)
        }
    }
}
