/*
 * Gives typed access to the loading screen shown while a game's address loads: a FrameLayout root
 * holding one progress wheel, which gets its own nested binding. The caller either inflates
 * through inflate or binds an already inflated root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `activity_loading_chrome_tabs`. */
class ActivityLoadingChromeTabsBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val progress: ProgressBinding,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    /** The wheel shown while the game's address loads. */
    class ProgressBinding(private val rootView: ProgressBar) : ViewBinding {
        override fun getRoot(): ProgressBar = rootView
    }

    companion object {

        /**
         * Inflated with no parent, so the root's layout_ attributes are not applied until it is
         * added to one.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityLoadingChromeTabsBinding =
            bind(inflater.inflate(R.layout.activity_loading_chrome_tabs, null, false))

        @JvmStatic
        fun bind(rootView: View): ActivityLoadingChromeTabsBinding =
            ActivityLoadingChromeTabsBinding(rootView as FrameLayout, ProgressBinding(rootView.findViewById(R.id.progress)))
    }
}
