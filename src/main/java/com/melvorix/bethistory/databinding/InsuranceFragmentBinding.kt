/*
 * Wraps the insurance screen after the caller has inflated it. The screen shows the coupon's
 * details, a seek bar with start, end and current percent texts, the sum to pay for insuring, the
 * insure button and a loading overlay. Only bind exists, and every view is looked up in the
 * property initializers when it runs. The toolbar's title comes from a separate holder that
 * searches only inside the toolbar.
 */
package com.melvorix.bethistory.databinding

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.melvorix.bethistory.R

/** Binding of R.layout.insurance_fragment: the bet, the percent slider and the price of insuring. */
class InsuranceFragmentBinding private constructor(private val rootView: View) : ViewBinding {
    @JvmField val layoutToolbar = InsuranceToolbarBinding(rootView.findViewById(R.id.insurance_toolbar))
    /**
     * The seek bar's range is not set here. The start, end and current percent texts are plain
     * texts, so keeping them in step with the bar is up to the code that drives it.
     */
    @JvmField val seekBar: SeekBar = rootView.findViewById(R.id.seek_bar)
    @JvmField val btnInsurance: TextView = rootView.findViewById(R.id.btn_insurance)
    @JvmField val flLoading: View = rootView.findViewById(R.id.fl_loading)
    @JvmField val tvCurrentPercent: TextView = rootView.findViewById(R.id.tv_current_percent)
    @JvmField val tvDate: TextView = rootView.findViewById(R.id.tv_date)
    @JvmField val tvLive: TextView = rootView.findViewById(R.id.tv_live)
    @JvmField val tvCouponType: TextView = rootView.findViewById(R.id.tv_coupon_type)
    @JvmField val tvCouponNumber: TextView = rootView.findViewById(R.id.tv_coupon_number)
    @JvmField val tvCoefficient: TextView = rootView.findViewById(R.id.tv_coefficient)
    @JvmField val tvBetSum: TextView = rootView.findViewById(R.id.tv_bet_sum)
    @JvmField val tvInsurancePercent: TextView = rootView.findViewById(R.id.tv_insurance_percent)
    @JvmField val tvStartPercent: TextView = rootView.findViewById(R.id.tv_start_percent)
    @JvmField val tvInsureSum: TextView = rootView.findViewById(R.id.tv_insure_sum)
    @JvmField val tvEndPercent: TextView = rootView.findViewById(R.id.tv_end_percent)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = InsuranceFragmentBinding(view)
    }
}

/** The insurance screen's toolbar and its title. */
class InsuranceToolbarBinding(@JvmField val toolbar: Toolbar) {
    @JvmField val tvTitle: TextView = toolbar.findViewById(R.id.tv_title)
}
