/*
 * Holds the views of a full history row. These are header texts and badges, bell and more-actions
 * containers, and the bet title with its image and championship. After them comes a run of
 * linear-layout groups, each pairing a title text with a value text, and finally the status,
 * extra-info and sale controls. Field names follow their snake-case ids, so a field is traced to
 * the layout by converting its name. Every path through the companion ends in bind, which reads
 * each view once from the row root.
 */
package com.melvorix.bethistory.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvorix.bethistory.R

/** Binding of R.layout.item_bet_history: the views of a history row. */
class ItemBetHistoryBinding private constructor(
    private val rootView: View,
    @JvmField val tvDate: TextView,
    @JvmField val tvCouponType: TextView,
    @JvmField val tvCouponNumber: TextView,
    @JvmField val tvLive: TextView,
    @JvmField val tvPromo: TextView,
    @JvmField val imageBellContainer: FrameLayout,
    @JvmField val imageBell: ImageView,
    @JvmField val imageMoreContainer: FrameLayout,
    @JvmField val betTitleImage: ImageView,
    @JvmField val tvBetTitle: TextView,
    @JvmField val tvChampName: TextView,
    @JvmField val tvFinishedBets: TextView,
    @JvmField val casinoBetTypeGroup: LinearLayout,
    @JvmField val tvCasinoBetTypeTitle: TextView,
    @JvmField val tvCasinoBetType: TextView,
    @JvmField val coefGroup: LinearLayout,
    @JvmField val tvCoefTitle: TextView,
    @JvmField val tvCoef: TextView,
    @JvmField val betValueGroup: LinearLayout,
    @JvmField val tvBetValueTitle: TextView,
    @JvmField val tvBetValue: TextView,
    @JvmField val insuranceGroup: LinearLayout,
    @JvmField val tvInsurance: TextView,
    @JvmField val autoSaleGroup: LinearLayout,
    @JvmField val tvAutoSaleSum: TextView,
    @JvmField val taxExciseGroup: LinearLayout,
    @JvmField val tvTaxExciseTitle: TextView,
    @JvmField val tvTaxExciseValue: TextView,
    @JvmField val vatTaxGroup: LinearLayout,
    @JvmField val tvVatTaxTitle: TextView,
    @JvmField val tvVatTaxValue: TextView,
    @JvmField val stakeAfterTaxGroup: LinearLayout,
    @JvmField val tvStakeAfterTaxTitle: TextView,
    @JvmField val tvStakeAfterTaxValue: TextView,
    @JvmField val taxGroup: LinearLayout,
    @JvmField val tvTaxTitle: TextView,
    @JvmField val tvTaxValue: TextView,
    @JvmField val taxFeeGroup: LinearLayout,
    @JvmField val tvTaxFeeTitle: TextView,
    @JvmField val tvTaxFeeValue: TextView,
    @JvmField val betWinGroup: LinearLayout,
    @JvmField val tvBetWinTitle: TextView,
    @JvmField val tvBetWinValue: TextView,
    @JvmField val statusGroup: LinearLayout,
    @JvmField val imageStatus: ImageView,
    @JvmField val tvStatus: TextView,
    @JvmField val tvAdditionalInfo: TextView,
    @JvmField val btnSale: Button,
) : ViewBinding {

    // The root is whatever view was passed to bind, so for an inflated row it is the row itself
    // and never the parent.
    override fun getRoot(): View = rootView

    companion object {
        /**
         * With a null parent, the layout_ attributes on the row's root are not turned into layout
         * params, so its declared width and height are ignored until some container assigns
         * params.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemBetHistoryBinding = inflate(inflater, null, false)

        /**
         * When attachToParent is true, the row is added at the end of the parent's children
         * through single-argument addView.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemBetHistoryBinding {
            // Passing the parent with false gives params that match the parent's type while
            // leaving the attach decision to the next line.
            val root = inflater.inflate(R.layout.item_bet_history, parent, false)
            // For a RecyclerView item the flag must be false, because the list attaches rows
            // itself and a view that already has a parent cannot be added again.
            if (attachToParent) parent?.addView(root)
            // The binding is built on the row root, not the parent, so its lookups stay within
            // this one row.
            return bind(root)
        }

        /**
         * Each group's title and value are looked up separately from the group itself. Hiding a
         * group therefore leaves its children's fields holding valid references that can still be
         * written to.
         */
        @JvmStatic
        fun bind(view: View): ItemBetHistoryBinding = ItemBetHistoryBinding(
            rootView = view,
            tvDate = view.findViewById(R.id.tv_date),
            tvCouponType = view.findViewById(R.id.tv_coupon_type),
            tvCouponNumber = view.findViewById(R.id.tv_coupon_number),
            tvLive = view.findViewById(R.id.tv_live),
            tvPromo = view.findViewById(R.id.tv_promo),
            imageBellContainer = view.findViewById(R.id.image_bell_container),
            imageBell = view.findViewById(R.id.image_bell),
            imageMoreContainer = view.findViewById(R.id.image_more_container),
            betTitleImage = view.findViewById(R.id.bet_title_image),
            tvBetTitle = view.findViewById(R.id.tv_bet_title),
            tvChampName = view.findViewById(R.id.tv_champ_name),
            tvFinishedBets = view.findViewById(R.id.tv_finished_bets),
            casinoBetTypeGroup = view.findViewById(R.id.casino_bet_type_group),
            tvCasinoBetTypeTitle = view.findViewById(R.id.tv_casino_bet_type_title),
            tvCasinoBetType = view.findViewById(R.id.tv_casino_bet_type),
            coefGroup = view.findViewById(R.id.coef_group),
            tvCoefTitle = view.findViewById(R.id.tv_coef_title),
            tvCoef = view.findViewById(R.id.tv_coef),
            betValueGroup = view.findViewById(R.id.bet_value_group),
            tvBetValueTitle = view.findViewById(R.id.tv_bet_value_title),
            tvBetValue = view.findViewById(R.id.tv_bet_value),
            insuranceGroup = view.findViewById(R.id.insurance_group),
            tvInsurance = view.findViewById(R.id.tv_insurance),
            autoSaleGroup = view.findViewById(R.id.auto_sale_group),
            tvAutoSaleSum = view.findViewById(R.id.tv_auto_sale_sum),
            taxExciseGroup = view.findViewById(R.id.tax_excise_group),
            tvTaxExciseTitle = view.findViewById(R.id.tv_tax_excise_title),
            tvTaxExciseValue = view.findViewById(R.id.tv_tax_excise_value),
            vatTaxGroup = view.findViewById(R.id.vat_tax_group),
            tvVatTaxTitle = view.findViewById(R.id.tv_vat_tax_title),
            tvVatTaxValue = view.findViewById(R.id.tv_vat_tax_value),
            stakeAfterTaxGroup = view.findViewById(R.id.stake_after_tax_group),
            tvStakeAfterTaxTitle = view.findViewById(R.id.tv_stake_after_tax_title),
            tvStakeAfterTaxValue = view.findViewById(R.id.tv_stake_after_tax_value),
            taxGroup = view.findViewById(R.id.tax_group),
            tvTaxTitle = view.findViewById(R.id.tv_tax_title),
            tvTaxValue = view.findViewById(R.id.tv_tax_value),
            taxFeeGroup = view.findViewById(R.id.tax_fee_group),
            tvTaxFeeTitle = view.findViewById(R.id.tv_tax_fee_title),
            tvTaxFeeValue = view.findViewById(R.id.tv_tax_fee_value),
            betWinGroup = view.findViewById(R.id.bet_win_group),
            tvBetWinTitle = view.findViewById(R.id.tv_bet_win_title),
            tvBetWinValue = view.findViewById(R.id.tv_bet_win_value),
            statusGroup = view.findViewById(R.id.status_group),
            imageStatus = view.findViewById(R.id.image_status),
            tvStatus = view.findViewById(R.id.tv_status),
            tvAdditionalInfo = view.findViewById(R.id.tv_additional_info),
            btnSale = view.findViewById(R.id.btn_sale),
        )
    }
}
