/*
 * Binds the game screen's toolbar, a merge layout: inflate adds its back, quick bet, filter and
 * collapse actions and its title directly to parent, and bind then finds them there.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `view_game_screen_toolbar` (a merge layout: the parent is the root). */
class ViewGameScreenToolbarBinding private constructor(
    private val rootView: ViewGroup,
    @JvmField val actionBack: ImageView,
    @JvmField val actionQuickBet: ImageView,
    @JvmField val actionFilter: ImageView,
    @JvmField val actionCollapse: ImageView,
    @JvmField val toolbarTitle: TextView,
) : ViewBinding {

    override fun getRoot(): ViewGroup = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ViewGameScreenToolbarBinding {
            // The two-argument inflate attaches whenever parent is not null, which a merge layout
            // needs.
            inflater.inflate(R.layout.view_game_screen_toolbar, parent)
            return bind(parent)
        }

        /**
         * bind can also wrap a parent that already holds these children without inflating
         * anything; parent itself is the root.
         */
        @JvmStatic
        fun bind(view: ViewGroup): ViewGameScreenToolbarBinding = ViewGameScreenToolbarBinding(
            view,
            view.findViewById(R.id.actionBack),
            view.findViewById(R.id.actionQuickBet),
            view.findViewById(R.id.actionFilter),
            view.findViewById(R.id.actionCollapse),
            view.findViewById(R.id.toolbarTitle),
        )
    }
}
