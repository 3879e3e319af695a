/*
 * Looks up the title and game-list views once, from a root inflated from
 * fragment_bottom_sheet_games, and keeps them as fields. bind only wraps the view it is given, so
 * that view must come from this layout.
 */
package org.melvorix.statistic.databinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `fragment_bottom_sheet_games`: a bracket cell's games under its title. */
class FragmentBottomSheetGamesBinding private constructor(private val root: View) : ViewBinding {
    val tvTitle: TextView = root.findViewById(R.id.tvTitle)
    val rvItems: RecyclerView = root.findViewById(R.id.rvItems)

    override fun getRoot(): View = root

    companion object {
        fun bind(view: View) = FragmentBottomSheetGamesBinding(view)
    }
}
