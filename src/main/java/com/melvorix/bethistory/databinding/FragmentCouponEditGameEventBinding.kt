/*
 * Wraps the game-event editor screen after the caller has inflated it: a toolbar, an empty view, a
 * content block, a progress view, the game title and the list. The views are looked up in property
 * initializers when bind builds the binding. The nested toolbar holder then looks up its title
 * inside the toolbar only.
 */
package com.melvorix.bethistory.databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.melvorix.bethistory.R
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieEmptyView

/** Binding of R.layout.fragment_coupon_edit_game_event: the game's title and its markets. */
class FragmentCouponEditGameEventBinding private constructor(private val rootView: View) : ViewBinding {
    @JvmField val toolbarContainer = ToolbarContainerBinding(rootView.findViewById(R.id.toolbar))
    @JvmField val emptyView: LottieEmptyView = rootView.findViewById(R.id.empty_view)
    @JvmField val llContent: View = rootView.findViewById(R.id.ll_content)
    @JvmField val progress: View = rootView.findViewById(R.id.progress)
    @JvmField val gameTitle: TextView = rootView.findViewById(R.id.game_title)
    @JvmField val recyclerView: RecyclerView = rootView.findViewById(R.id.recycler_view)

    override fun getRoot(): View = rootView

    /** The toolbar with its title. */
    class ToolbarContainerBinding(@JvmField val toolbar: Toolbar) {
        /**
         * Scoped to the toolbar, so a title id used elsewhere in the screen is never picked up
         * here.
         */
        @JvmField val tvToolbarTitle: TextView = toolbar.findViewById(R.id.tv_toolbar_title)
    }

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentCouponEditGameEventBinding(view)
    }
}
