/*
 * Gives the messages screen typed access to the views of its layout. bind looks each view up by id
 * in a view that has already been inflated. It does no inflation itself, so it must be passed the
 * layout's root.
 */
package org.melvorix.messages.impl.databinding

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import org.melvorix.messages.impl.R
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieEmptyView

/** Binding of R.layout.messages_fragment_old: the views the messages screen reads. */
class MessagesFragmentOldBinding private constructor(
    private val rootView: View,
    @JvmField val toolbar: Toolbar,
    @JvmField val ivToolbarDelete: ImageView,
    @JvmField val swipeRefresh: SwipeRefreshLayout,
    @JvmField val rvMessages: RecyclerView,
    @JvmField val emptyView: LottieEmptyView,
    @JvmField val progress: ProgressBar,
) : ViewBinding {

    /**
     * Returns the view passed to bind, unchanged.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Lookups search the whole tree under the view. The ids must therefore exist in it for
         * each field to hold a view.
         */
        @JvmStatic
        fun bind(view: View): MessagesFragmentOldBinding = MessagesFragmentOldBinding(
            rootView = view,
            toolbar = view.findViewById(R.id.toolbar),
            ivToolbarDelete = view.findViewById(R.id.iv_toolbar_delete),
            swipeRefresh = view.findViewById(R.id.swipe_refresh),
            rvMessages = view.findViewById(R.id.rv_messages),
            emptyView = view.findViewById(R.id.empty_view),
            progress = view.findViewById(R.id.progress),
        )
    }
}
