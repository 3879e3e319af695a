/*
 * Wraps an already-inflated split line/live layout. bind finds the toolbar, the tab row and the
 * container by id, using the feed module's own resources.
 */
package org.melvorix.feed.impl.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout
import org.melvorix.feed.impl.R

/** The views of fragment_split_line_live that the split line/live screen reads. */
class FragmentSplitLineLiveBinding private constructor(
    private val root: LinearLayout,
    val toolbar: Toolbar,
    val tabLayout: TabLayout,
    val container: FrameLayout,
) : ViewBinding {

    /**
     * Returns the root as a plain View, not as LinearLayout.
     */
    override fun getRoot(): View = root

    companion object {
        fun bind(view: View) = FragmentSplitLineLiveBinding(
            view as LinearLayout,
            view.findViewById(R.id.toolbar),
            view.findViewById(R.id.tabLayout),
            view.findViewById(R.id.container),
        )
    }
}
