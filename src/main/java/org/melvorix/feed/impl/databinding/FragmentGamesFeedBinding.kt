/*
 * Holds the views of fragment_games_feed: a games list, its swipe-to-refresh view and an
 * empty-state view. Both the root and the container field are the layout's root FrameLayout.
 * inflate inflates the layout and passes it to bind.
 */
package org.melvorix.feed.impl.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieEmptyView

/**
 * rootView and container always hold the same object.
 */
class FragmentGamesFeedBinding private constructor(
    private val rootView: FrameLayout,
    val container: FrameLayout,
    val recycler: RecyclerView,
    val swipeRefresh: SwipeRefreshLayout,
    val lottieEmptyView: LottieEmptyView,
) : ViewBinding {

    /**
     * Returns the root FrameLayout, which is the same object as container.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGamesFeedBinding =
            bind(inflater.inflate(R.layout.fragment_games_feed, parent, attachToParent))

        /**
         * The root is cast twice, once for rootView and once for container. Only the other three
         * views are looked up by id.
         */
        @JvmStatic
        fun bind(view: View): FragmentGamesFeedBinding = FragmentGamesFeedBinding(
            view as FrameLayout,
            view as FrameLayout,
            view.findViewById(R.id.recycler),
            view.findViewById(R.id.swipeRefresh),
            view.findViewById(R.id.lottieEmptyView),
        )
    }
}
