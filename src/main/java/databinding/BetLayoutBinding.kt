/*
 * Gives typed access to a single bet's title, coefficient and in-coupon mark inside a FrameLayout
 * root, built only through inflate.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R
import org.melvorix.ui_common.viewcomponents.views.CouponMarkView

/** Binding of layout `bet_layout`: one bet's name, coefficient and in-coupon mark. */
class BetLayoutBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val betTitle: TextView,
    @JvmField val coefficientText: TextView,
    @JvmField val addedToCouponFav: CouponMarkView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BetLayoutBinding {
            // Inflated against the parent so its layout_ attributes become the parent's
            // LayoutParams. It is added by hand only when attachToParent is set and a parent
            // exists. The cast fails if the layout's root is not a FrameLayout.
            val root = inflater.inflate(R.layout.bet_layout, parent, false) as FrameLayout
            if (attachToParent) parent?.addView(root)
            return BetLayoutBinding(
                root,
                root.findViewById(R.id.bet_title),
                root.findViewById(R.id.coefficient_text),
                root.findViewById(R.id.added_to_coupon_fav),
            )
        }
    }
}
