/*
 * Binds the toolbar, title, tab strip and close-keyboard area of the fragment_line_live_feeds
 * layout under a LinearLayout root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout
import org.melvorix.client.R

/**
 * The fields are plain vals, so Java reads them through getters such as getTabs(), while the
 * factories carry JvmStatic.
 */
class FragmentLineLiveFeedsBinding private constructor(
    private val rootView: LinearLayout,
    val toolbar: Toolbar,
    val title: TextView,
    val tabs: TabLayout,
    val closeKeyboardArea: View,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLineLiveFeedsBinding =
            bind(inflater.inflate(R.layout.fragment_line_live_feeds, parent, attachToParent))

        /**
         * closeKeyboardArea is kept as a bare View, so without a cast only View members such as
         * click listeners and visibility are reachable.
         */
        @JvmStatic
        fun bind(view: View): FragmentLineLiveFeedsBinding = FragmentLineLiveFeedsBinding(
            view as LinearLayout,
            view.findViewById(R.id.toolbar),
            view.findViewById(R.id.title),
            view.findViewById(R.id.tabs),
            view.findViewById(R.id.closeKeyboardArea),
        )
    }
}
