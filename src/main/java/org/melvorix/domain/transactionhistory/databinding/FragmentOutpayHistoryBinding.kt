/*
 * Holds the views of the outpay history screen's layout, so the screen reaches them as fields
 * instead of looking each one up. bind takes a view that is already inflated, whose root must be a
 * CoordinatorLayout, and finds every child by id. The two toolbar containers are grouped into one
 * ToolbarContainer. Nothing here inflates, so inflating and attaching the layout is left to the
 * caller.
 */
package org.melvorix.domain.transactionhistory.databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import org.melvorix.client.R
import org.melvorix.feature.transactionhistory.view.TransactionButtonView
import org.melvorix.feature.transactionhistory.view.TransactionsHistoryListView

/** Binding of layout `fragment_outpay_history`. */
class FragmentOutpayHistoryBinding private constructor(
    private val rootView: CoordinatorLayout,
    @JvmField val appbar: AppBarLayout,
    @JvmField val balancePayInLayout: View,
    @JvmField val clShowAllBalances: View,
    @JvmField val accountPayIn: TextView,
    @JvmField val balancePayIn: TextView,
    @JvmField val payInButton: TransactionButtonView,
    @JvmField val payOutButton: TransactionButtonView,
    @JvmField val toolbar: Toolbar,
    @JvmField val toolbarContainer: ToolbarContainer,
    @JvmField val accountPayInToolbar: TextView,
    @JvmField val balancePayInToolbar: TextView,
    @JvmField val transactionHistoryTitle: TextView,
    @JvmField val swipeRefreshLayout: SwipeRefreshLayout,
    @JvmField val recyclerView: TransactionsHistoryListView,
    @JvmField val progress: View,
) : ViewBinding {

    /** The toolbar's two faces: the balance shown once the header is collapsed, and the title. */
    class ToolbarContainer(@JvmField val topContainer: View, @JvmField val bottomContainer: View)

    /**
     * Returns the same view that was passed to bind.
     */
    override fun getRoot(): CoordinatorLayout = rootView

    companion object {

        /**
         * The arguments are positional and must follow the constructor's order. Two swapped views
         * of the same type would still compile, but would bind the wrong text. A root that is not
         * a CoordinatorLayout fails the cast.
         */
        @JvmStatic
        fun bind(view: View): FragmentOutpayHistoryBinding = FragmentOutpayHistoryBinding(
            view as CoordinatorLayout,
            view.findViewById(R.id.appbar),
            view.findViewById(R.id.balancePayInLayout),
            view.findViewById(R.id.clShowAllBalances),
            view.findViewById(R.id.accountPayIn),
            view.findViewById(R.id.balancePayIn),
            view.findViewById(R.id.payInButton),
            view.findViewById(R.id.payOutButton),
            view.findViewById(R.id.toolbar),
            ToolbarContainer(view.findViewById(R.id.topContainer), view.findViewById(R.id.bottomContainer)),
            view.findViewById(R.id.accountPayInToolbar),
            view.findViewById(R.id.balancePayInToolbar),
            view.findViewById(R.id.transactionHistoryTitle),
            view.findViewById(R.id.swipeRefreshLayout),
            view.findViewById(R.id.recyclerView),
            view.findViewById(R.id.progress),
        )
    }
}
