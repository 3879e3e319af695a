/*
 * Bottom-sheet dialog that shows a read-only summary of a GeneralBetInfo. The caller passes it
 * through show(), which stores it as the fragment's argument. initViews then formats the period,
 * the bet count and sum, the payout and the unsettled amount into the layout's text views.
 */
package com.melvorix.bethistory.presentation.dialogs

import androidx.fragment.app.FragmentManager
import arguments.ObjectArgument
import com.melvorix.bethistory.R
import com.melvorix.bethistory.databinding.HistoryInfoDialogBinding
import com.melvorix.domain.bethistory.model.GeneralBetInfo
import com.melvorix.onexcore.utils.MoneyFormatter
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment
import org.melvorix.ui_common.viewbinding.viewBinding

class HistoryInfoDialog : BaseBottomSheetDialogFragment<HistoryInfoDialogBinding>() {

    override val binding: HistoryInfoDialogBinding by viewBinding(
        HistoryInfoDialogBinding::inflate,
    )
    /**
     * Set only by show(); initViews reads it, so it must be assigned before the view is built.
     */
    private var bundleItem: GeneralBetInfo by ObjectArgument(
        BUNDLE_ITEM,
    )

    override fun getContentBackgroundId(): Int = R.attr.contentBackground

    override fun getContainerId(): Int = R.id.parent

    override fun getTitle(): String = getString(R.string.dialog_bet_info_title)

    override fun initViews() {
        super.initViews()
        with(binding) {
            tvTimePeriod.text = "${bundleItem.startDate} - ${bundleItem.endDate}"
            // Renders the count followed by the formatted stake total in parentheses, for example
            // 5 bets giving "5 (…)" with the sum formatted in the bet's currency.
            tvBetsCount.text = "${bundleItem.count} (${MoneyFormatter.format(
                bundleItem.betsSum,
                bundleItem.currency
            )})"
            // The payout shown is payoutWithSellSum. Every amount here uses the same
            // bundleItem.currency.
            tvPayoutSum.text = MoneyFormatter.format(bundleItem.payoutWithSellSum, bundleItem.currency)
            tvUnsettledSum.text = MoneyFormatter.format(
                bundleItem.unsettledSum, bundleItem.currency
            )
        }
    }

    companion object {
        private const val TAG = "HistoryInfoDialog"
        private const val BUNDLE_ITEM = "BUNDLE_ITEM"

        /**
         * Creates a fresh instance per call, stores the item, and shows it under a fixed tag.
         */
        fun show(fragmentManager: FragmentManager, item: GeneralBetInfo) {
            HistoryInfoDialog().apply {
                bundleItem = item
            }.show(fragmentManager, TAG)
        }
    }
}
