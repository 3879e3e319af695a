/*
 * View binding for the simple-bet layout. inflate creates the view tree and passes it to bind,
 * which looks up each child by id and wraps the shimmer view in its own small binding. The fields
 * are JvmField, so Java code reads them directly as fields.
 */
package jg

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import org.melvorix.client.R
import org.melvorix.makebet.ui.BetInput

/** Binding of layout `fragment_bet_constructor_simple_bet`. */
class FragmentBetConstructorSimpleBetBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val betInput: BetInput,
    @JvmField val tvChooseBalance: TextView,
    @JvmField val ivBalance: ImageView,
    @JvmField val tvBalance: TextView,
    @JvmField val snackContainer: FrameLayout,
    @JvmField val balanceShimmer: BalanceShimmerBinding,
    @JvmField val tvTaxes: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    /** The shimmer over the balance while it loads. */
    class BalanceShimmerBinding(private val rootView: ShimmerFrameLayout) : ViewBinding {
        /**
         * The shimmer binding has no children of its own: shimmerView and the root are the same
         * view.
         */
        @JvmField val shimmerView: ShimmerFrameLayout = rootView

        override fun getRoot(): ShimmerFrameLayout = rootView
    }

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBetConstructorSimpleBetBinding {
            // Inflating with attachToRoot false makes inflate return the layout's own root rather
            // than the parent, which bind needs. The root is added to the parent by hand after
            // that when asked.
            val root = inflater.inflate(R.layout.fragment_bet_constructor_simple_bet, parent, false)
            // With a null parent, attachToParent true adds the view nowhere and no error is
            // raised.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The cast throws ClassCastException if the view passed in is not the layout's
         * LinearLayout root.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentBetConstructorSimpleBetBinding = FragmentBetConstructorSimpleBetBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.betInput),
            rootView.findViewById(R.id.tvChooseBalance),
            rootView.findViewById(R.id.ivBalance),
            rootView.findViewById(R.id.tvBalance),
            rootView.findViewById(R.id.snackContainer),
            BalanceShimmerBinding(rootView.findViewById(R.id.balanceShimmer)),
            rootView.findViewById(R.id.tvTaxes),
        )
    }
}
