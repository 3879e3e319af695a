/*
 * Holds the views of the Qatar history screen. It has an app bar with a plain toolbar, a balance
 * block, one actions text, and a content frame with swipe-to-refresh around the history list.
 * There are also a text for the empty state, progress views and a sign-in block. Only bind exists,
 * and it reads every view once from the root it is given.
 */
package com.melvorix.bethistory.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.melvorix.bethistory.R
import org.melvorix.ui_common.viewcomponents.views.AuthButtonsView

/** Binding of R.layout.qatar_history_fragment: the views the Qatar history screen reads. */
class QatarHistoryFragmentBinding private constructor(
    private val rootView: View,
    @JvmField val appBarLayout: AppBarLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val clBalance: LinearLayout,
    @JvmField val tvBalance: TextView,
    @JvmField val tvName: TextView,
    @JvmField val btActions: TextView,
    @JvmField val content: FrameLayout,
    @JvmField val swipeRefresh: SwipeRefreshLayout,
    @JvmField val rvHistory: RecyclerView,
    @JvmField val emptyContainer: TextView,
    @JvmField val bgSwipeProgress: View,
    @JvmField val progress: ProgressBar,
    @JvmField val clNeedAuthContainer: FrameLayout,
    @JvmField val authButtonsView: AuthButtonsView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Several fields are named differently from the ids they read: tvName comes from
         * tv_balance_name, btActions from cl_actions and emptyContainer from lottie_empty_view.
         * Search the layout by id, not by field name. Each found view is cast to its field's
         * declared class right here, so a view of another class fails when the binding is built.
         */
        @JvmStatic
        fun bind(view: View): QatarHistoryFragmentBinding = QatarHistoryFragmentBinding(
            rootView = view,
            appBarLayout = view.findViewById(R.id.app_bar),
            toolbar = view.findViewById(R.id.toolbar),
            clBalance = view.findViewById(R.id.cl_balance),
            tvBalance = view.findViewById(R.id.tv_balance),
            tvName = view.findViewById(R.id.tv_balance_name),
            btActions = view.findViewById(R.id.cl_actions),
            content = view.findViewById(R.id.history_content),
            swipeRefresh = view.findViewById(R.id.swipe_refresh_view),
            rvHistory = view.findViewById(R.id.rv_history),
            emptyContainer = view.findViewById(R.id.lottie_empty_view),
            bgSwipeProgress = view.findViewById(R.id.bg_swipe_progress),
            progress = view.findViewById(R.id.progress),
            clNeedAuthContainer = view.findViewById(R.id.cl_need_auth_container),
            authButtonsView = view.findViewById(R.id.auth_buttons_view),
        )
    }
}
