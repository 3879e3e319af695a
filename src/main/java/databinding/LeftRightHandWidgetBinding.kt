/*
 * Inflates `left_right_hand_widget` straight into a parent and binds its hand container, closed
 * and opened hands and coin.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `left_right_hand_widget`, merged into its [ViewGroup] parent: the coin and the closed and opened hands. */
class LeftRightHandWidgetBinding private constructor(
    private val rootView: View,
    @JvmField val handContainer: FrameLayout,
    @JvmField val ivClosed: ImageView,
    @JvmField val ivOpened: ImageView,
    @JvmField val ivCoin: ImageView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): LeftRightHandWidgetBinding {
            // The two-argument inflate attaches the layout's views to [parent] and returns
            // [parent], so no separate root exists.
            inflater.inflate(R.layout.left_right_hand_widget, parent)
            // [parent] serves as the root and every lookup starts there; inflating twice into one
            // parent would leave duplicate ids, and findViewById returns the first match.
            return LeftRightHandWidgetBinding(
                parent,
                parent.findViewById(R.id.hand_container),
                parent.findViewById(R.id.iv_closed),
                parent.findViewById(R.id.iv_opened),
                parent.findViewById(R.id.iv_coin),
            )
        }
    }
}
