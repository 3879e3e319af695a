/*
 * Wraps the coupon editor's screen after the caller has inflated it, since only bind exists. Every
 * view is looked up in the property initializers, in declaration order, when the binding is built.
 * The toolbar's own views are then found by a plain holder class that searches only inside the
 * toolbar view.
 */
package com.melvorix.bethistory.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.melvorix.bethistory.R
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieEmptyView

/** Binding of R.layout.edit_coupon_fragment: the edited bet's sums, its events and the buttons. */
class EditCouponFragmentBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Not a ViewBinding but a holder built from the toolbar view, so its three lookups stay within
     * the toolbar's subtree.
     */
    @JvmField val toolbar = EditCouponToolbarBinding(rootView.findViewById(R.id.toolbar))
    @JvmField val rvCoupons: RecyclerView = rootView.findViewById(R.id.rv_coupons)
    /**
     * Typed as a plain View, so callers can set listeners or visibility on it, but button-specific
     * calls would need a cast.
     */
    @JvmField val btnAdd: View = rootView.findViewById(R.id.btn_add)
    @JvmField val btnSave: View = rootView.findViewById(R.id.btn_save)
    @JvmField val systemTypeGroup: View = rootView.findViewById(R.id.system_type_group)
    @JvmField val tvSystem: TextView = rootView.findViewById(R.id.tv_system)
    @JvmField val tvSystemType: TextView = rootView.findViewById(R.id.tv_system_type)
    @JvmField val tvCouponId: TextView = rootView.findViewById(R.id.tv_coupon_id)
    @JvmField val tvFinishedBetCount: TextView = rootView.findViewById(R.id.tv_finished_bet_count)
    @JvmField val tvChangedCount: TextView = rootView.findViewById(R.id.tv_changed_count)
    @JvmField val tvNewCount: TextView = rootView.findViewById(R.id.tv_new_count)
    @JvmField val tvStakeTitle: TextView = rootView.findViewById(R.id.tv_stake_title)
    @JvmField val tvStake: TextView = rootView.findViewById(R.id.tv_stake)
    @JvmField val tvNewBetValueTitle: TextView = rootView.findViewById(R.id.tv_new_bet_value_title)
    @JvmField val tvNewBetValue: TextView = rootView.findViewById(R.id.tv_new_bet_value)
    @JvmField val winGroup: View = rootView.findViewById(R.id.win_group)
    @JvmField val tvCoefficient: TextView = rootView.findViewById(R.id.tv_coefficient)
    @JvmField val tvWinValue: TextView = rootView.findViewById(R.id.tv_win_value)
    @JvmField val vatTaxGroup: View = rootView.findViewById(R.id.vat_tax_group)
    @JvmField val tvTaxTitle: TextView = rootView.findViewById(R.id.tv_tax_title)
    @JvmField val tvTaxValue: TextView = rootView.findViewById(R.id.tv_tax_value)
    @JvmField val lottieEmptyView: LottieEmptyView = rootView.findViewById(R.id.lottie_empty_view)
    @JvmField val flLoading: View = rootView.findViewById(R.id.fl_loading)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Wraps a view the caller has already inflated; nothing is inflated or attached here.
         */
        @JvmStatic
        fun bind(view: View) = EditCouponFragmentBinding(view)
    }
}

/** The editor's toolbar: the coupon type as its title, which opens the type chooser. */
class EditCouponToolbarBinding(@JvmField val toolbar: Toolbar) {
    /**
     * Searched only within the toolbar, so the same ids used elsewhere in the screen are never
     * matched by these three fields.
     */
    @JvmField val tvToolbarTitle: TextView = toolbar.findViewById(R.id.tv_toolbar_title)
    @JvmField val ivToolbarTitleArrow: ImageView = toolbar.findViewById(R.id.iv_toolbar_title_arrow)
    @JvmField val ivToolbarMore: ImageView = toolbar.findViewById(R.id.iv_toolbar_more)
}
