/*
 * Holds the markets list and the empty text found in the container's layout.
 */
package org.melvorix.sportgame.impl.databinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `fragment_betting_container`, the game's markets. */
class FragmentBettingContainerBinding private constructor(
    private val rootView: View,
    @JvmField val rvMarkets: RecyclerView,
    @JvmField val tvEmpty: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentBettingContainerBinding(view, view.findViewById(R.id.rvMarkets), view.findViewById(R.id.tvEmpty))
    }
}
