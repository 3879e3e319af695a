/*
 * Binds the game_accuracy_compact_layout_new views by looking each one up in a property
 * initializer instead of taking it as a constructor argument.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.flexbox.FlexboxLayout
import org.melvorix.client.R

/** Binding of layout `game_accuracy_compact_layout_new`: the accuracy cells and the picked one's detail. */
class GameAccuracyCompactLayoutNewBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * The initializers run in declaration order when bind constructs the object, so all seven
     * lookups happen once, eagerly, and later reads cost nothing. Since nothing is cast, any root
     * view type is accepted.
     */
    @JvmField val container: View = rootView.findViewById(R.id.container)
    @JvmField val flexbox: FlexboxLayout = rootView.findViewById(R.id.flexbox)
    @JvmField val clickArea: View = rootView.findViewById(R.id.click_area)
    @JvmField val title: TextView = rootView.findViewById(R.id.title)
    @JvmField val value: TextView = rootView.findViewById(R.id.value)
    @JvmField val ivBlocked: ImageView = rootView.findViewById(R.id.iv_blocked)
    @JvmField val ivTrack: ImageView = rootView.findViewById(R.id.iv_track)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = GameAccuracyCompactLayoutNewBinding(view)
    }
}
