/*
 * Binds the sale-coupon screen from a view inflated elsewhere: [bind] builds the binding, and its
 * property initializers, run top to bottom at construction, find every view once, including the
 * toolbar wrapped in [SaleCouponToolbarBinding]. The screen's loading, error and content views,
 * its four groups, three seek bars with their value and limit texts, and the sale button are then
 * plain fields.
 */
package databinding

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieEmptyView

/** Binding of R.layout.sale_coupon_fragment: the sale screen's sliders, amounts and groups. */
class SaleCouponFragmentBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Runs first, so the toolbar and its subtitle are found before any other view; the id must
     * name a [Toolbar], the type the wrapper's constructor takes.
     */
    @JvmField val layoutToolbar = SaleCouponToolbarBinding(rootView.findViewById(R.id.sale_coupon_toolbar))
    @JvmField val container: View = rootView.findViewById(R.id.container)
    @JvmField val content: View = rootView.findViewById(R.id.content)
    @JvmField val errorView: LottieEmptyView = rootView.findViewById(R.id.error_view)
    @JvmField val flLoading: View = rootView.findViewById(R.id.fl_loading)
    @JvmField val autoSaleGroup: View = rootView.findViewById(R.id.auto_sale_group)
    @JvmField val newBetGroup: View = rootView.findViewById(R.id.new_bet_group)
    @JvmField val paymentGroup: View = rootView.findViewById(R.id.payment_group)
    @JvmField val infoGroup: View = rootView.findViewById(R.id.info_group)
    /**
     * Only views are found; no seek bar range, listener or text is set here, so all of that falls
     * to the caller.
     */
    @JvmField val sbNewBet: SeekBar = rootView.findViewById(R.id.sb_new_bet)
    @JvmField val sbAutoSale: SeekBar = rootView.findViewById(R.id.sb_auto_sale)
    @JvmField val sbPayment: SeekBar = rootView.findViewById(R.id.sb_payment)
    @JvmField val btnSale: TextView = rootView.findViewById(R.id.btn_sale)
    @JvmField val tvLive: TextView = rootView.findViewById(R.id.tv_live)
    @JvmField val tvDate: TextView = rootView.findViewById(R.id.tv_date)
    @JvmField val tvSaleCouponType: TextView = rootView.findViewById(R.id.tv_sale_coupon_type)
    @JvmField val tvTotalCouponNumber: TextView = rootView.findViewById(R.id.tv_total_coupon_number)
    @JvmField val tvMoneyValue: TextView = rootView.findViewById(R.id.tv_money_value)
    @JvmField val tvCoefficientValue: TextView = rootView.findViewById(R.id.tv_coefficient_value)
    @JvmField val tvNewActual: TextView = rootView.findViewById(R.id.tv_new_actual)
    @JvmField val tvValueAutoSale: TextView = rootView.findViewById(R.id.tv_value_auto_sale)
    @JvmField val tvAutoSaleActual: TextView = rootView.findViewById(R.id.tv_auto_sale_actual)
    @JvmField val tvValueNewBet: TextView = rootView.findViewById(R.id.tv_value_new_bet)
    @JvmField val tvNewPayActual: TextView = rootView.findViewById(R.id.tv_new_pay_actual)
    @JvmField val tvActualMaxSale: TextView = rootView.findViewById(R.id.tv_actual_max_sale)
    @JvmField val tvSwipeMinimum: TextView = rootView.findViewById(R.id.tv_swipe_minimum)
    @JvmField val tvNewSwipeValue: TextView = rootView.findViewById(R.id.tv_new_swipe_value)
    @JvmField val tvValuePayment: TextView = rootView.findViewById(R.id.tv_value_payment)
    @JvmField val tvSaleSumValue: TextView = rootView.findViewById(R.id.tv_sale_sum_value)

    /**
     * Returns the view given to [bind].
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = SaleCouponFragmentBinding(view)
    }
}

/** The sale screen's toolbar and its subtitle (sale or auto-sale). */
class SaleCouponToolbarBinding(@JvmField val toolbar: Toolbar) {
    /**
     * Found inside [toolbar] rather than the screen root, so the subtitle must be a descendant of
     * the toolbar.
     */
    @JvmField val sSubTitle: TextView = toolbar.findViewById(R.id.s_sub_title)
}
