/*
 * Gives typed access to a bonus ball's image and the text on it, created only through inflate.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `bonus_ball`. */
class BonusBallBinding private constructor(
    private val rootView: View,
    @JvmField val image: ImageView,
    @JvmField val text: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BonusBallBinding {
            // Inflated against the parent for its LayoutParams and added only when asked; the
            // image and the text are then found under the root by their ids.
            val root = inflater.inflate(R.layout.bonus_ball, parent, false)
            if (attachToParent) parent?.addView(root)
            return BonusBallBinding(root, root.findViewById(R.id.bonusBallImage), root.findViewById(R.id.bonusBallText))
        }
    }
}
