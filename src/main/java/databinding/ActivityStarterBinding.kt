/*
 * Gives typed access to the starter screen: the app version texts, the event background and logo,
 * the partners list and the preload status view under a FrameLayout root. Both inflate overloads
 * end in bind, and the one-argument form inflates with no parent and does not attach. The fields
 * carry no @JvmField, so Java reads them through getters.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.melvorix.starter.presentation.starter.PreloadStatusView
import starter.R

class ActivityStarterBinding private constructor(
    private val rootView: FrameLayout,
    val appVersion: TextView,
    val appVersionEvent: TextView,
    val ivEventBackground: ImageView,
    val ivEventLogo: ImageView,
    val partnersRecycler: RecyclerView,
    val preloadStatusView: PreloadStatusView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityStarterBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityStarterBinding {
            // Inflating against the parent turns the root's layout_ attributes into that parent's
            // LayoutParams. Attaching is done by hand below, and only when asked and when a parent
            // exists.
            val root = inflater.inflate(R.layout.activity_starter, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActivityStarterBinding = ActivityStarterBinding(
            view as FrameLayout,
            view.findViewById(R.id.appVersion),
            view.findViewById(R.id.appVersionEvent),
            view.findViewById(R.id.ivEventBackground),
            view.findViewById(R.id.ivEventLogo),
            view.findViewById(R.id.partnersRecycler),
            view.findViewById(R.id.preloadStatusView),
        )
    }
}
