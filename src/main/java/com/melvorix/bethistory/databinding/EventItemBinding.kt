/*
 * Holds the views of the compact history row. Most of them are label-value text pairs, each
 * wrapped in a linear-layout group, alongside date and badge texts, bell and more-actions
 * containers, and a status icon and text. The binding can only be built through the companion:
 * inflate creates the row and then calls bind, while bind reads every view from a row root the
 * caller already has. Both paths therefore give identical lookups.
 */
package com.melvorix.bethistory.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvorix.bethistory.R

/** Binding of R.layout.event_item: the views of a compact history row. */
class EventItemBinding private constructor(
    private val rootView: View,
    @JvmField val tvDate: TextView,
    @JvmField val tvLive: TextView,
    @JvmField val tvAutoSale: TextView,
    @JvmField val tvCouponType: TextView,
    @JvmField val tvBetCoef: TextView,
    @JvmField val imageBellContainer: FrameLayout,
    @JvmField val imageBell: ImageView,
    @JvmField val imageMoreContainer: FrameLayout,
    @JvmField val betValueGroup: LinearLayout,
    @JvmField val tvBetRateLabel: TextView,
    @JvmField val tvBetValue: TextView,
    @JvmField val betSaleGroup: LinearLayout,
    @JvmField val tvBetSale: TextView,
    @JvmField val tvWinLabel: TextView,
    @JvmField val tvWinValue: TextView,
    @JvmField val taxExciseGroup: LinearLayout,
    @JvmField val tvExciseLabel: TextView,
    @JvmField val tvExciseValue: TextView,
    @JvmField val vatTaxGroup: LinearLayout,
    @JvmField val tvSumAfterTaxLabel: TextView,
    @JvmField val tvSumAfterTaxValue: TextView,
    @JvmField val stakeAfterTaxGroup: LinearLayout,
    @JvmField val tvPayoutLabel: TextView,
    @JvmField val tvPayoutValue: TextView,
    @JvmField val winGrossGroup: LinearLayout,
    @JvmField val tvTaxLabel: TextView,
    @JvmField val tvTaxValue: TextView,
    @JvmField val taxFeeGroup: LinearLayout,
    @JvmField val tvTaxFeeLabel: TextView,
    @JvmField val tvTaxFeeValue: TextView,
    @JvmField val imageStatus: ImageView,
    @JvmField val tvStatus: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Unlike several other bindings in this package, there is no one-argument form, so a
         * parent (or an explicit null) and the attach flag are always passed.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EventItemBinding {
            // When a parent is given it only shapes the root's layout params. Passing false stops
            // the inflater from attaching, so the next line alone decides whether the row is
            // attached.
            val root = inflater.inflate(R.layout.event_item, parent, false)
            // If attachToParent is true but the parent is null, the row stays detached and no
            // error is raised. A caller that attaches here must not add the root again later,
            // because a view can have only one parent.
            if (attachToParent) parent?.addView(root)
            // The binding is built on the row root, not the parent, so its lookups stay inside
            // this row even when the parent holds other rows with the same ids.
            return bind(root)
        }

        /**
         * Named arguments mirror the constructor's order. Each findViewById searches the whole row
         * subtree and returns the first match, so each id must be unique within the row for its
         * field to get the intended view. Every row root gets its own binding, and nothing is
         * shared between rows.
         */
        @JvmStatic
        fun bind(view: View): EventItemBinding = EventItemBinding(
            rootView = view,
            tvDate = view.findViewById(R.id.tv_date),
            tvLive = view.findViewById(R.id.tv_live),
            tvAutoSale = view.findViewById(R.id.tv_auto_sale),
            tvCouponType = view.findViewById(R.id.tv_coupon_type),
            tvBetCoef = view.findViewById(R.id.tv_bet_coef),
            imageBellContainer = view.findViewById(R.id.image_bell_container),
            imageBell = view.findViewById(R.id.image_bell),
            imageMoreContainer = view.findViewById(R.id.image_more_container),
            betValueGroup = view.findViewById(R.id.bet_value_group),
            tvBetRateLabel = view.findViewById(R.id.tv_bet_rate_label),
            tvBetValue = view.findViewById(R.id.tv_bet_value),
            betSaleGroup = view.findViewById(R.id.bet_sale_group),
            tvBetSale = view.findViewById(R.id.tv_bet_sale),
            tvWinLabel = view.findViewById(R.id.tv_win_label),
            tvWinValue = view.findViewById(R.id.tv_win_value),
            taxExciseGroup = view.findViewById(R.id.tax_excise_group),
            tvExciseLabel = view.findViewById(R.id.tv_excise_label),
            tvExciseValue = view.findViewById(R.id.tv_excise_value),
            vatTaxGroup = view.findViewById(R.id.vat_tax_group),
            tvSumAfterTaxLabel = view.findViewById(R.id.tv_sum_after_tax_label),
            tvSumAfterTaxValue = view.findViewById(R.id.tv_sum_after_tax_value),
            stakeAfterTaxGroup = view.findViewById(R.id.stake_after_tax_group),
            tvPayoutLabel = view.findViewById(R.id.tv_payout_label),
            tvPayoutValue = view.findViewById(R.id.tv_payout_value),
            winGrossGroup = view.findViewById(R.id.win_gross_group),
            tvTaxLabel = view.findViewById(R.id.tv_tax_label),
            tvTaxValue = view.findViewById(R.id.tv_tax_value),
            taxFeeGroup = view.findViewById(R.id.tax_fee_group),
            tvTaxFeeLabel = view.findViewById(R.id.tv_tax_fee_label),
            tvTaxFeeValue = view.findViewById(R.id.tv_tax_fee_value),
            imageStatus = view.findViewById(R.id.image_status),
            tvStatus = view.findViewById(R.id.tv_status),
        )
    }
}
