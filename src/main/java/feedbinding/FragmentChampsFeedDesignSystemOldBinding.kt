/*
 * Binds the layout fragment_champs_feed_design_system_old to fields: the swipe refresh, the
 * recycler, the empty view and the two bottom bar views. inflate builds the layout and hands what
 * the inflater returns to bind, which looks up each child by id, so a screen reaches them without
 * lookups of its own.
 */
package feedbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieEmptyView
import org.melvorix.uikit.components.bottombar.BottomBar

/**
 * Each child view is looked up once, in bind, and kept for as long as the binding lives.
 */
class FragmentChampsFeedDesignSystemOldBinding private constructor(
    private val rootView: FrameLayout,
    val swipeRefresh: SwipeRefreshLayout,
    val recycler: RecyclerView,
    val lottieEmptyView: LottieEmptyView,
    val bottomBarGroup: FrameLayout,
    val selectBottomBar: BottomBar,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentChampsFeedDesignSystemOldBinding =
            bind(inflater.inflate(R.layout.fragment_champs_feed_design_system_old, parent, attachToParent))

        /**
         * The view must be the layout's FrameLayout root, or the cast throws ClassCastException;
         * the children are searched for by id beneath it.
         */
        @JvmStatic
        fun bind(view: View): FragmentChampsFeedDesignSystemOldBinding = FragmentChampsFeedDesignSystemOldBinding(
            view as FrameLayout,
            view.findViewById(R.id.swipeRefresh),
            view.findViewById(R.id.recycler),
            view.findViewById(R.id.lottieEmptyView),
            view.findViewById(R.id.bottomBarGroup),
            view.findViewById(R.id.selectBottomBar),
        )
    }
}
