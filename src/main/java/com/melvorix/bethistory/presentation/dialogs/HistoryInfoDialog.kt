package com.melvorix.bethistory.presentation.dialogs

import androidx.fragment.app.FragmentManager
import bundle.BundleProperty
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
    private var bundleItem: GeneralBetInfo by BundleProperty(
        BUNDLE_ITEM,
    )

    override val contentBackground: Int
        get() = R.attr.contentBackground

    override val containerId: Int
        get() = R.id.parent

    override fun getTitle(): String = getString(R.string.dialog_bet_info_title)

    override fun initViews() {
        super.initViews()
        with(binding) {
            // The dates are printed exactly as stored, with no reformatting, joined as "start -
            // end".
            tvTimePeriod.text = "${bundleItem.startDate} - ${bundleItem.endDate}"
            // Count comes first, then the formatted bet total in brackets, e.g. count 3 becomes "3
            // (<sum>)".
            tvBetsCount.text = "${bundleItem.count} (${MoneyFormatter.getFormattedCurrency(
                bundleItem.betsSum,
                bundleItem.currency
            )})"
            // Every amount here is formatted with the item's single currency.
            tvPayoutSum.text = MoneyFormatter.getFormattedCurrency(bundleItem.payoutWithSellSum, bundleItem.currency)
            tvUnsettledSum.text = MoneyFormatter.getFormattedCurrency(
                bundleItem.unsettledSum, bundleItem.currency
            )
        }
    }

    companion object {
        private const val TAG = "HistoryInfoDialog"
        private const val BUNDLE_ITEM = "BUNDLE_ITEM"

        fun show(fragmentManager: FragmentManager, item: GeneralBetInfo) {
            HistoryInfoDialog().apply {
                // The item must be set before show, because initViews reads it.
                bundleItem = item
            }.show(fragmentManager, TAG)
        }
    }
}
