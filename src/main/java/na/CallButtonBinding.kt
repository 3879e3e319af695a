/*
 * Wraps the call_button layout's rules frame and call icon, with the parent view it is inflated
 * into as root.
 */
package na

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `call_button`, merged into its [parent]. */
class CallButtonBinding private constructor(
    private val rootView: ViewGroup,
    @JvmField val btnRules: FrameLayout,
    @JvmField val ivCall: ImageView,
) : ViewBinding {

    override fun getRoot(): ViewGroup = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): CallButtonBinding {
            inflater.inflate(R.layout.call_button, parent, attachToParent)
            // Views are looked up on parent rather than on the inflated view, so parent becomes
            // the binding's root.
            return CallButtonBinding(parent, parent.findViewById(R.id.btnRules), parent.findViewById(R.id.ivCall))
        }
    }
}
