/*
 * Gives typed access to a bet cell whose root must be a LinearLayout; its views are found once,
 * when the binding is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R
import org.melvorix.ui_common.viewcomponents.views.CouponMarkView

/** Binding of layout `bet_item`: a bet of a game's row, its name, its coefficient and the coupon's mark. */
class BetItemBinding private constructor(val betItem: LinearLayout) : ViewBinding {
    /**
     * These lookups run in the constructor. There is no bind method, so a binding comes only from
     * inflate.
     */
    val tvBetTitle: TextView = betItem.findViewById(R.id.tvBetTitle)
    val tvCoefficient: TextView = betItem.findViewById(R.id.tvCoefficient)
    val ivCouponMarker: CouponMarkView = betItem.findViewById(R.id.ivCouponMarker)

    override fun getRoot(): View = betItem

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            BetItemBinding(inflater.inflate(R.layout.bet_item, parent, false).also { if (attachToParent) parent?.addView(it) } as LinearLayout)
    }
}
