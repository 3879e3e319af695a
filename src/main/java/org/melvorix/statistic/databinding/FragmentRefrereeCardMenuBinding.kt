/*
 * Holds the referee card screen's views, looked up once from a root inflated from
 * fragment_refreree_card_menu. They are the toolbar, the menu list with its empty text, and the
 * header's background, avatar, name, age, type, country icon and country name.
 */
package org.melvorix.statistic.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `fragment_refreree_card_menu`. */
class FragmentRefrereeCardMenuBinding private constructor(private val root: View) : ViewBinding {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val rvMenu: RecyclerView = root.findViewById(R.id.rvMenu)
    val emptyView: TextView = root.findViewById(R.id.emptyView)
    val ivGameBackground: ImageView = root.findViewById(R.id.ivGameBackground)
    val ivRefereeAvatar: ImageView = root.findViewById(R.id.ivRefereeAvatar)
    val tvRefereeName: TextView = root.findViewById(R.id.tvRefereeName)
    val tvRefereeAge: TextView = root.findViewById(R.id.tvRefereeAge)
    val tvRefereeType: TextView = root.findViewById(R.id.tvRefereeType)
    val ivCountryIcon: ImageView = root.findViewById(R.id.ivCountryIcon)
    val tvCountryName: TextView = root.findViewById(R.id.tvCountryName)

    override fun getRoot(): View = root

    companion object {
        /**
         * bind only wraps the view, so each lookup runs once when the binding is built, and every
         * later read returns that same view.
         */
        fun bind(view: View) = FragmentRefrereeCardMenuBinding(view)
    }
}
