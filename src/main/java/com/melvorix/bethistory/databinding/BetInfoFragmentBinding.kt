/*
 * Gives a bet details screen typed fields for the views of bet_info_fragment, so it can fill them
 * without lookups of its own. inflate builds the layout and passes its root to bind. bind finds
 * every view by id under that root once and hands them all to the private constructor, so a
 * binding comes only from these functions. The toolbar part is a BetInfoToolbarBinding, built
 * inside bind from the view with id bet_info_toolbar and reached through the toolbar field. The
 * fields keep the views found at bind time.
 */
package com.melvorix.bethistory.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.melvorix.bethistory.R

/** Binding of R.layout.bet_info_fragment: the views a bet's details screen reads. */
class BetInfoFragmentBinding private constructor(
    private val rootView: View,
    @JvmField val toolbar: BetInfoToolbarBinding,
    @JvmField val swipeRefreshView: SwipeRefreshLayout,
    @JvmField val betInfoProgress: ProgressBar,
    @JvmField val container: LinearLayout,
    @JvmField val flSale: FrameLayout,
    @JvmField val btnSale: Button,
    @JvmField val snackbarAnchor: View,
    @JvmField val tvDate: TextView,
    @JvmField val tvCouponType: TextView,
    @JvmField val tvCouponNumber: TextView,
    @JvmField val tvPromo: TextView,
    @JvmField val llLive: View,
    @JvmField val tvCancellationReasonTitle: TextView,
    @JvmField val tvCancellationReason: TextView,
    @JvmField val statusGroup: LinearLayout,
    @JvmField val ivStatus: ImageView,
    @JvmField val tvBetStatus: TextView,
    @JvmField val coefGroup: LinearLayout,
    @JvmField val tvCoef: TextView,
    @JvmField val betValueGroup: LinearLayout,
    @JvmField val tvBetValueTitle: TextView,
    @JvmField val tvBetValue: TextView,
    @JvmField val betStartValueGroup: LinearLayout,
    @JvmField val tvStartBetValue: TextView,
    @JvmField val creditedGroup: LinearLayout,
    @JvmField val tvCredited: TextView,
    @JvmField val multiEventGroup: LinearLayout,
    @JvmField val tvMultiEventTitle: TextView,
    @JvmField val tvFinishedBets: TextView,
    @JvmField val insuranceGroup: LinearLayout,
    @JvmField val tvInsuranceTitle: TextView,
    @JvmField val tvInsurance: TextView,
    @JvmField val betWinGroup: LinearLayout,
    @JvmField val tvBetWinTitle: TextView,
    @JvmField val tvBetWin: TextView,
    @JvmField val profitGroup: LinearLayout,
    @JvmField val tvProfit: TextView,
    @JvmField val autoSaleGroup: LinearLayout,
    @JvmField val tvAutoSale: TextView,
    @JvmField val taxExciseGroup: LinearLayout,
    @JvmField val tvTaxExciseTitle: TextView,
    @JvmField val tvTaxExcise: TextView,
    @JvmField val vatTaxGroup: LinearLayout,
    @JvmField val tvVatTaxTitle: TextView,
    @JvmField val tvVatTax: TextView,
    @JvmField val stakeAfterTaxGroup: LinearLayout,
    @JvmField val tvStakeAfterTaxTitle: TextView,
    @JvmField val tvStakeAfterTax: TextView,
    @JvmField val winGrossGroup: LinearLayout,
    @JvmField val tvWinGrossTitle: TextView,
    @JvmField val tvWinGross: TextView,
    @JvmField val taxFeeGroup: LinearLayout,
    @JvmField val tvTaxFeeTitle: TextView,
    @JvmField val tvTaxFee: TextView,
    @JvmField val withTaxBetGroup: LinearLayout,
    @JvmField val tvWithTaxBetTitle: TextView,
    @JvmField val tvWithTaxBet: TextView,
    @JvmField val withTaxharBetGroup: LinearLayout,
    @JvmField val tvWithTaxharBet: TextView,
    @JvmField val recyclerView: RecyclerView,
) : ViewBinding {

    // Returns the view passed to bind; after inflate, that is the inflated bet_info_fragment root,
    // the view to hand to the screen.
    override fun getRoot(): View = rootView

    // Both functions are @JvmStatic, so Java code can call BetInfoFragmentBinding.inflate and bind
    // without going through Companion.
    companion object {
        /**
         * Unlike the dialog bindings beside it, there is no one-argument inflate, so callers
         * always state a parent, possibly null, and the attach flag.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BetInfoFragmentBinding {
            // Passing parent while inflating with false lets the root take layout params made by
            // that parent without being added to it; with a null parent the root gets none.
            val root = inflater.inflate(R.layout.bet_info_fragment, parent, false)
            // The root is added here only on request; with true and a null parent, the ?. skips
            // the add.
            if (attachToParent) parent?.addView(root)
            // If an id is not found, its non-null field makes bind throw, and a view of another
            // class throws ClassCastException, so a layout that no longer matches fails as soon as
            // the binding is made.
            return bind(root)
        }

        /**
         * Each lookup searches this root and its descendants only, so a matching id outside it is
         * not found. llLive and snackbarAnchor are plain View and fit any class, and the field
         * container reads the id bet_info_container. The groups for bet value, insurance, bet win,
         * tax excise, VAT tax, stake after tax, win gross, tax fee, with-tax bet and multi-event
         * have a separate title field. Coef, start value, credited, profit, auto sale and the
         * withTaxhar group expose one value view, and the status group has an icon and a text.
         */
        @JvmStatic
        fun bind(view: View): BetInfoFragmentBinding = BetInfoFragmentBinding(
            rootView = view,
            toolbar = BetInfoToolbarBinding.bind(view.findViewById(R.id.bet_info_toolbar)),
            swipeRefreshView = view.findViewById(R.id.swipe_refresh_view),
            betInfoProgress = view.findViewById(R.id.bet_info_progress),
            container = view.findViewById(R.id.bet_info_container),
            flSale = view.findViewById(R.id.fl_sale),
            btnSale = view.findViewById(R.id.btn_sale),
            snackbarAnchor = view.findViewById(R.id.snackbar_anchor),
            tvDate = view.findViewById(R.id.tv_date),
            tvCouponType = view.findViewById(R.id.tv_coupon_type),
            tvCouponNumber = view.findViewById(R.id.tv_coupon_number),
            tvPromo = view.findViewById(R.id.tv_promo),
            llLive = view.findViewById(R.id.ll_live),
            tvCancellationReasonTitle = view.findViewById(R.id.tv_cancellation_reason_title),
            tvCancellationReason = view.findViewById(R.id.tv_cancellation_reason),
            statusGroup = view.findViewById(R.id.status_group),
            ivStatus = view.findViewById(R.id.iv_status),
            tvBetStatus = view.findViewById(R.id.tv_bet_status),
            coefGroup = view.findViewById(R.id.coef_group),
            tvCoef = view.findViewById(R.id.tv_coef),
            betValueGroup = view.findViewById(R.id.bet_value_group),
            tvBetValueTitle = view.findViewById(R.id.tv_bet_value_title),
            tvBetValue = view.findViewById(R.id.tv_bet_value),
            betStartValueGroup = view.findViewById(R.id.bet_start_value_group),
            tvStartBetValue = view.findViewById(R.id.tv_start_bet_value),
            creditedGroup = view.findViewById(R.id.credited_group),
            tvCredited = view.findViewById(R.id.tv_credited),
            multiEventGroup = view.findViewById(R.id.multi_event_group),
            tvMultiEventTitle = view.findViewById(R.id.tv_multi_event_title),
            tvFinishedBets = view.findViewById(R.id.tv_finished_bets),
            insuranceGroup = view.findViewById(R.id.insurance_group),
            tvInsuranceTitle = view.findViewById(R.id.tv_insurance_title),
            tvInsurance = view.findViewById(R.id.tv_insurance),
            betWinGroup = view.findViewById(R.id.bet_win_group),
            tvBetWinTitle = view.findViewById(R.id.tv_bet_win_title),
            tvBetWin = view.findViewById(R.id.tv_bet_win),
            profitGroup = view.findViewById(R.id.profit_group),
            tvProfit = view.findViewById(R.id.tv_profit),
            autoSaleGroup = view.findViewById(R.id.auto_sale_group),
            tvAutoSale = view.findViewById(R.id.tv_auto_sale),
            taxExciseGroup = view.findViewById(R.id.tax_excise_group),
            tvTaxExciseTitle = view.findViewById(R.id.tv_tax_excise_title),
            tvTaxExcise = view.findViewById(R.id.tv_tax_excise),
            vatTaxGroup = view.findViewById(R.id.vat_tax_group),
            tvVatTaxTitle = view.findViewById(R.id.tv_vat_tax_title),
            tvVatTax = view.findViewById(R.id.tv_vat_tax),
            stakeAfterTaxGroup = view.findViewById(R.id.stake_after_tax_group),
            tvStakeAfterTaxTitle = view.findViewById(R.id.tv_stake_after_tax_title),
            tvStakeAfterTax = view.findViewById(R.id.tv_stake_after_tax),
            winGrossGroup = view.findViewById(R.id.win_gross_group),
            tvWinGrossTitle = view.findViewById(R.id.tv_win_gross_title),
            tvWinGross = view.findViewById(R.id.tv_win_gross),
            taxFeeGroup = view.findViewById(R.id.tax_fee_group),
            tvTaxFeeTitle = view.findViewById(R.id.tv_tax_fee_title),
            tvTaxFee = view.findViewById(R.id.tv_tax_fee),
            withTaxBetGroup = view.findViewById(R.id.with_tax_bet_group),
            tvWithTaxBetTitle = view.findViewById(R.id.tv_with_tax_bet_title),
            tvWithTaxBet = view.findViewById(R.id.tv_with_tax_bet),
            withTaxharBetGroup = view.findViewById(R.id.with_taxhar_bet_group),
            tvWithTaxharBet = view.findViewById(R.id.tv_with_taxhar_bet),
            recyclerView = view.findViewById(R.id.recycler_view),
        )
    }
}

/** Binding of R.layout.bet_info_toolbar. */
class BetInfoToolbarBinding private constructor(
    private val rootView: View,
    @JvmField val toolbar: Toolbar,
    @JvmField val tvTitle: TextView,
    @JvmField val ivNotify: ImageView,
    @JvmField val ivOther: ImageView,
) : ViewBinding {

    /**
     * rootView and toolbar are the same object, since bind casts the given view itself to Toolbar.
     */
    override fun getRoot(): View = rootView

    /**
     * There is no inflate here: this binding wraps a toolbar that is already inflated, as
     * BetInfoFragmentBinding.bind does with bet_info_toolbar.
     */
    companion object {
        /**
         * The given view must itself be a Toolbar, or the cast throws ClassCastException.
         * tv_title, iv_notify and iv_other are looked up inside that toolbar only, so equal ids
         * elsewhere in the screen are not picked up.
         */
        @JvmStatic
        fun bind(view: View): BetInfoToolbarBinding = BetInfoToolbarBinding(
            rootView = view,
            toolbar = view as Toolbar,
            tvTitle = view.findViewById(R.id.tv_title),
            ivNotify = view.findViewById(R.id.iv_notify),
            ivOther = view.findViewById(R.id.iv_other),
        )
    }
}
