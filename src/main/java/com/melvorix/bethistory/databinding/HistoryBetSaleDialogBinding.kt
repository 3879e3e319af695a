/*
 * Holds the texts of the bet-sale confirmation dialog, from the coupon's identifying details to
 * the sale, remaining and credited sums. Inflate is the only entry point. It inflates with no
 * parent, so the root gets no parent layout params and is shown in whatever dialog the caller puts
 * it in.
 */
package com.melvorix.bethistory.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvorix.bethistory.R

/** Binding of R.layout.history_bet_sale_dialog: the partial or auto-sale confirmation. */
class HistoryBetSaleDialogBinding private constructor(private val rootView: View) : ViewBinding {
    @JvmField val tvAutoBetValue: TextView = rootView.findViewById(R.id.tv_auto_bet_value)
    @JvmField val tvAutoBetValueSum: TextView = rootView.findViewById(R.id.tv_auto_bet_value_sum)
    @JvmField val tvDate: TextView = rootView.findViewById(R.id.tv_date)
    @JvmField val tvCouponType: TextView = rootView.findViewById(R.id.tv_coupon_type)
    @JvmField val tvCouponNumber: TextView = rootView.findViewById(R.id.tv_coupon_number)
    @JvmField val tvBetSum: TextView = rootView.findViewById(R.id.tv_bet_sum)
    @JvmField val tvCoefficient: TextView = rootView.findViewById(R.id.tv_coefficient)
    @JvmField val tvSaleSum: TextView = rootView.findViewById(R.id.tv_sale_sum)
    @JvmField val tvRemainingBetSum: TextView = rootView.findViewById(R.id.tv_remaining_bet_sum)
    @JvmField val tvCreditedTitle: TextView = rootView.findViewById(R.id.tv_credited_title)
    @JvmField val tvCreditedSum: TextView = rootView.findViewById(R.id.tv_credited_sum)
    /**
     * A TextView serves as the apply control; any TextView can take a click listener, so no Button
     * is needed.
     */
    @JvmField val btnApply: TextView = rootView.findViewById(R.id.btn_apply)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            HistoryBetSaleDialogBinding(inflater.inflate(R.layout.history_bet_sale_dialog, null, false))
    }
}
