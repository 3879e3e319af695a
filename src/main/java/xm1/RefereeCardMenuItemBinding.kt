/*
 * Inflates the referee_card_menu_item layout and keeps its icon and title views, so a row can set
 * them without looking them up again.
 */
package xm1

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `referee_card_menu_item`. */
class RefereeCardMenuItemBinding private constructor(
    private val root: LinearLayout,
    val icon: ImageView,
    val title: TextView,
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        /**
         * attach goes to the inflater unchanged. With true and a parent, inflate returns the
         * parent rather than the item, so the cast to LinearLayout then holds only if the parent
         * is one.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): RefereeCardMenuItemBinding {
            val view = inflater.inflate(R.layout.referee_card_menu_item, parent, attach) as LinearLayout
            // Both child views are looked up inside the inflated item.
            return RefereeCardMenuItemBinding(view, view.findViewById(R.id.icon), view.findViewById(R.id.title))
        }
    }
}
