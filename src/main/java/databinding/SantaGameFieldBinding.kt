/*
 * Inflates `santa_game_field` and binds its top and bottom rows of cards, each a
 * [SantaCardsRowView].
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.melvorix.onexgames.features.santa.veiws.SantaCardsRowView
import org.melvorix.client.R

/** Binding of layout `santa_game_field`. */
class SantaGameFieldBinding private constructor(
    private val rootView: View,
    @JvmField val santaFieldTop: SantaCardsRowView,
    @JvmField val santaFieldBottom: SantaCardsRowView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SantaGameFieldBinding {
            // Inflating with attach off makes the returned view the layout's own root.
            val root = inflater.inflate(R.layout.santa_game_field, parent, false)
            // Added by hand afterwards, so the binding's root stays that view once it is in
            // [parent].
            if (attachToParent) parent?.addView(root)
            return SantaGameFieldBinding(root, root.findViewById(R.id.santaFieldTop), root.findViewById(R.id.santaFieldBottom))
        }
    }
}
