/*
 * Holds the views of fragment_newest_feeds_screen_design_system: the design system toolbar and the
 * rvHead frame. It has only bind, so the caller inflates the layout itself.
 */
package org.melvorix.feed.impl.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R
import org.melvorix.uikit.components.toolbar.Toolbar

/**
 * This toolbar is the uikit component, not the appcompat one.
 */
class FragmentNewestFeedsScreenDesignSystemBinding private constructor(
    private val rootView: LinearLayout,
    val toolbar: Toolbar,
    val rvHead: FrameLayout,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Throws ClassCastException if the root is not a LinearLayout.
         */
        @JvmStatic
        fun bind(view: View) = FragmentNewestFeedsScreenDesignSystemBinding(
            view as LinearLayout,
            view.findViewById(R.id.toolbar),
            view.findViewById(R.id.rvHead),
        )
    }
}
