/*
 * Gives typed access to the games filter screen: a toolbar, radio groups for type and sort, a list
 * of chips and the show and reset buttons. inflate builds the layout and passes it to bind, which
 * finds each view by id once.
 */
package com.drarorix.gamesui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.drarorix.gamesui.R

class FragmentOneXGamesFilterBinding private constructor(
    private val rootView: LinearLayout,
    val toolbar: Toolbar,
    val rgType: RadioGroup,
    val rgSort: RadioGroup,
    val rvChips: RecyclerView,
    val btnShow: Button,
    val btnReset: Button,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentOneXGamesFilterBinding =
            bind(inflater.inflate(R.layout.fragment_one_x_games_filter, parent, attachToParent))

        /**
         * Arguments follow the constructor's order, so a view added to the layout has to be added
         * in both places at the same position.
         */
        fun bind(view: View): FragmentOneXGamesFilterBinding = FragmentOneXGamesFilterBinding(
            view as LinearLayout,
            view.findViewById(R.id.toolbar),
            view.findViewById(R.id.rgType),
            view.findViewById(R.id.rgSort),
            view.findViewById(R.id.rvChips),
            view.findViewById(R.id.btnShow),
            view.findViewById(R.id.btnReset),
        )
    }
}
