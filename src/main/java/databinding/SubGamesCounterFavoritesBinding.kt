/*
 * Binds the sub-games counter layout, whose root is itself a TextView: inflate builds the view and
 * hands it to bind, which casts the root and looks up counter_tv from it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `sub_games_counter_favorites`: the sub-games count. */
class SubGamesCounterFavoritesBinding private constructor(
    private val rootView: TextView,
    @JvmField val counterTv: TextView,
) : ViewBinding {

    override fun getRoot(): TextView = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SubGamesCounterFavoritesBinding {
            val root = inflater.inflate(R.layout.sub_games_counter_favorites, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Throws ClassCastException if rootView is not a TextView; counter_tv is searched from the
         * root, and findViewById also matches the root itself if the root carries that id.
         */
        @JvmStatic
        fun bind(rootView: View): SubGamesCounterFavoritesBinding =
            SubGamesCounterFavoritesBinding(rootView as TextView, rootView.findViewById(R.id.counter_tv))
    }
}
