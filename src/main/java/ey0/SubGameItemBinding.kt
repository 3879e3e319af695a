/*
 * View binding for the sub-game row: inflate builds the view, and its title and star are found
 * once.
 */
package ey0

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `sub_game_item`: a sub-game's row under its game, its title and its star. */
class SubGameItemBinding private constructor(private val root: View) : ViewBinding {
    val title: TextView = root.findViewById(R.id.title)
    val favoriteIcon: ImageView = root.findViewById(R.id.favoriteIcon)

    override fun getRoot(): View = root

    companion object {
        /**
         * Inflates unattached so the parent still sets layout params, then adds the view only when
         * asked; a null parent leaves it detached.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            SubGameItemBinding(inflater.inflate(R.layout.sub_game_item, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
