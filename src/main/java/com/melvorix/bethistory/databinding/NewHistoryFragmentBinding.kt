/*
 * Holds the views of the history screen. It has an app bar with a custom toolbar, a balance block,
 * and an action row with date, sale and pay-in controls. A content frame holds swipe-to-refresh
 * around the history list, and there are an empty view, progress views and a sign-in block. The
 * toolbar gets its own binding, built by bind from the history_toolbar view, so its views are
 * reached through the toolbar field.
 */
package com.melvorix.bethistory.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.melvorix.bethistory.R
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieEmptyView
import org.melvorix.ui_common.viewcomponents.views.AuthButtonsView

/** Binding of R.layout.new_history_fragment: the views the history screen reads. */
class NewHistoryFragmentBinding private constructor(
    private val rootView: View,
    @JvmField val appBar: AppBarLayout,
    @JvmField val toolbar: NewHistoryToolbarBinding,
    @JvmField val clBalance: LinearLayout,
    @JvmField val tvBalance: TextView,
    @JvmField val tvBalanceName: TextView,
    @JvmField val clActions: LinearLayout,
    @JvmField val llDate: LinearLayout,
    @JvmField val tvDate: TextView,
    @JvmField val llSale: TextView,
    @JvmField val llPayIn: TextView,
    @JvmField val content: FrameLayout,
    @JvmField val swipeRefreshView: SwipeRefreshLayout,
    @JvmField val rvHistory: RecyclerView,
    @JvmField val lottieEmptyView: LottieEmptyView,
    @JvmField val bgSwipeProgress: View,
    @JvmField val progress: ProgressBar,
    @JvmField val clNeedAuthContainer: FrameLayout,
    @JvmField val authButtonsView: AuthButtonsView,
) : ViewBinding {

    /**
     * Always the view given to bind, the screen root, never the parent from inflate.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Delegates with a null parent and no attach, so the root's layout_ attributes yield no
         * layout params, and whoever adds the root must supply them.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): NewHistoryFragmentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): NewHistoryFragmentBinding {
            // The parent only shapes the layout params here; passing false leaves attaching to the
            // next line.
            val root = inflater.inflate(R.layout.new_history_fragment, parent, false)
            // Attaching happens after inflation with false, so the same bind runs whether or not
            // the root was added. A null parent leaves the root unattached without error.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each field comes from one findViewById on the screen root. The toolbar instead gets a
         * sub-binding built from the history_toolbar view, so its inner views are searched for
         * only inside that toolbar.
         */
        @JvmStatic
        fun bind(view: View): NewHistoryFragmentBinding = NewHistoryFragmentBinding(
            rootView = view,
            appBar = view.findViewById(R.id.app_bar),
            toolbar = NewHistoryToolbarBinding.bind(view.findViewById(R.id.history_toolbar)),
            clBalance = view.findViewById(R.id.cl_balance),
            tvBalance = view.findViewById(R.id.tv_balance),
            tvBalanceName = view.findViewById(R.id.tv_balance_name),
            clActions = view.findViewById(R.id.cl_actions),
            llDate = view.findViewById(R.id.ll_date),
            tvDate = view.findViewById(R.id.tv_date),
            llSale = view.findViewById(R.id.ll_sale),
            llPayIn = view.findViewById(R.id.ll_pay_in),
            content = view.findViewById(R.id.history_content),
            swipeRefreshView = view.findViewById(R.id.swipe_refresh_view),
            rvHistory = view.findViewById(R.id.rv_history),
            lottieEmptyView = view.findViewById(R.id.lottie_empty_view),
            bgSwipeProgress = view.findViewById(R.id.bg_swipe_progress),
            progress = view.findViewById(R.id.progress),
            clNeedAuthContainer = view.findViewById(R.id.cl_need_auth_container),
            authButtonsView = view.findViewById(R.id.auth_buttons_view),
        )
    }
}

/** Binding of R.layout.new_history_toolbar: the history screen's title, type arrow, filter and compact toggle. */
class NewHistoryToolbarBinding private constructor(
    private val rootView: Toolbar,
    @JvmField val toolbar: Toolbar,
    @JvmField val tvToolbarTitle: TextView,
    @JvmField val ivToolbarTitleArrow: ImageView,
    @JvmField val flToolbarFilter: FrameLayout,
    @JvmField val ivFilter: ImageView,
    @JvmField val flToolbarCompact: FrameLayout,
    @JvmField val ivToolbarCompact: ImageView,
) : ViewBinding {

    /**
     * Returns the toolbar itself, the same object as the toolbar field.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The cast in the first argument throws ClassCastException unless the view is a Toolbar.
         * After that cast Kotlin smart-casts view, which is why toolbar can be given the bare
         * view, and both fields hold the same object.
         */
        @JvmStatic
        fun bind(view: View): NewHistoryToolbarBinding = NewHistoryToolbarBinding(
            rootView = view as Toolbar,
            toolbar = view,
            tvToolbarTitle = view.findViewById(R.id.tv_toolbar_title),
            ivToolbarTitleArrow = view.findViewById(R.id.iv_toolbar_title_arrow),
            flToolbarFilter = view.findViewById(R.id.fl_toolbar_filter),
            ivFilter = view.findViewById(R.id.iv_filter),
            flToolbarCompact = view.findViewById(R.id.fl_toolbar_compact),
            ivToolbarCompact = view.findViewById(R.id.iv_toolbar_compact),
        )
    }
}
