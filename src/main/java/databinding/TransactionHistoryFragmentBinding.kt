/*
 * Binds an already inflated transaction history screen: the toolbar, the list of transactions, the
 * loading and empty states, and the bet's details. bind only wraps the view; every child is looked
 * up once, as the fields are initialized during construction. The toolbar's own title is reached
 * through TransactionToolbarBinding, which searches inside the toolbar.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieEmptyView

/** Binding of R.layout.transaction_history_fragment: a bet and the list of its transactions. */
class TransactionHistoryFragmentBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Takes the transaction_toolbar view as a Toolbar and looks up its title inside that toolbar.
     */
    @JvmField val toolbarLayout = TransactionToolbarBinding(rootView.findViewById(R.id.transaction_toolbar))
    @JvmField val rvTransactions: RecyclerView = rootView.findViewById(R.id.rv_transactions)
    @JvmField val content: View = rootView.findViewById(R.id.content)
    @JvmField val emptyView: LottieEmptyView = rootView.findViewById(R.id.empty_view)
    @JvmField val flLoading: View = rootView.findViewById(R.id.fl_loading)
    @JvmField val tvDate: TextView = rootView.findViewById(R.id.tv_date)
    @JvmField val tvCouponType: TextView = rootView.findViewById(R.id.tv_coupon_type)
    @JvmField val tvCouponNumber: TextView = rootView.findViewById(R.id.tv_coupon_number)
    @JvmField val tvCoefficient: TextView = rootView.findViewById(R.id.tv_coefficient)
    @JvmField val tvBetSum: TextView = rootView.findViewById(R.id.tv_bet_sum)
    @JvmField val tvSaleSum: TextView = rootView.findViewById(R.id.tv_sale_sum)
    @JvmField val tvTotal: TextView = rootView.findViewById(R.id.tv_total)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Does no casting of the root; any View holding these ids will do.
         */
        @JvmStatic
        fun bind(view: View) = TransactionHistoryFragmentBinding(view)
    }
}

/** The transactions screen's toolbar and its title. */
class TransactionToolbarBinding(@JvmField val toolbar: Toolbar) {
    /**
     * Searched inside the toolbar only, so the title id must sit under the toolbar.
     */
    @JvmField val tvToolbarTitle: TextView = toolbar.findViewById(R.id.tv_toolbar_title)
}
