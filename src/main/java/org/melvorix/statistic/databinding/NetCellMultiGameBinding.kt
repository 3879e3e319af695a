/*
 * Holds a bracket cell's views, looked up once from a root inflated from net_cell_multi_game.
 * These are each team's logo and name, as first and second, plus the list of the cell's game
 * scores.
 */
package org.melvorix.statistic.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `net_cell_multi_game`: a bracket cell. */
class NetCellMultiGameBinding private constructor(private val root: View) : ViewBinding {
    val ivFirstTeam: ImageView = root.findViewById(R.id.ivFirstTeam)
    val ivSecondTeam: ImageView = root.findViewById(R.id.ivSecondTeam)
    val tvTeamOne: TextView = root.findViewById(R.id.tvTeamOne)
    val tvTeamTwo: TextView = root.findViewById(R.id.tvTeamTwo)
    val rvScores: RecyclerView = root.findViewById(R.id.rvScores)

    override fun getRoot(): View = root

    companion object {
        /**
         * bind wraps a view that is already inflated and inflates nothing itself.
         */
        fun bind(view: View) = NetCellMultiGameBinding(view)
    }
}
