/*
 * Binds related content merged into parent: a FrameLayout for a nested fragment, a timer group
 * with its text, a progress image and a message. inflate puts the merge's children into parent and
 * then binds parent, so parent is the root.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `view_related_content` (a merge layout: the parent is the root). */
class ViewRelatedContentBinding private constructor(
    private val rootView: ViewGroup,
    @JvmField val fragmentContainer: FrameLayout,
    @JvmField val grTimer: Group,
    @JvmField val tvTimer: TextView,
    @JvmField val ivProgress: ImageView,
    @JvmField val tvMessage: TextView,
) : ViewBinding {

    override fun getRoot(): ViewGroup = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ViewRelatedContentBinding {
            // The two-argument inflate attaches whenever parent is not null, which a merge layout
            // needs.
            inflater.inflate(R.layout.view_related_content, parent)
            return bind(parent)
        }

        /**
         * Takes a ViewGroup that already holds these children; nothing is inflated here.
         */
        @JvmStatic
        fun bind(view: ViewGroup): ViewRelatedContentBinding = ViewRelatedContentBinding(
            view,
            view.findViewById(R.id.fragmentContainer),
            view.findViewById(R.id.grTimer),
            view.findViewById(R.id.tvTimer),
            view.findViewById(R.id.ivProgress),
            view.findViewById(R.id.tvMessage),
        )
    }
}
