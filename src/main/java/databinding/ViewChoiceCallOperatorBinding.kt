/*
 * Binds the call operator choice view, a merge layout whose children go straight into parent, so
 * parent becomes the binding's root.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `view_choice_call_operator`, merged into its parent: a merge is always attached, whatever the flag says. */
class ViewChoiceCallOperatorBinding private constructor(
    private val rootView: ViewGroup,
    @JvmField val title: TextView,
    @JvmField val arrowImage: ImageView,
    @JvmField val lockImage: ImageView,
) : ViewBinding {

    override fun getRoot(): ViewGroup = rootView

    companion object {
        /**
         * attachToParent is ignored because a merge layout can only be inflated into a parent with
         * attachToRoot true; LayoutInflater throws otherwise.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, @Suppress("UNUSED_PARAMETER") attachToParent: Boolean): ViewChoiceCallOperatorBinding {
            inflater.inflate(R.layout.view_choice_call_operator, parent, true)
            // Children are looked up in parent, so parent must hold no other view with these ids
            // ahead of them.
            return ViewChoiceCallOperatorBinding(
                parent,
                parent.findViewById(R.id.title),
                parent.findViewById(R.id.arrowImage),
                parent.findViewById(R.id.lockImage),
            )
        }
    }
}
