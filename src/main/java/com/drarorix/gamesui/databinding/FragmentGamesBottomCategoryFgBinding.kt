/*
 * Gives typed access to a screen split into a content frame and a bottom navigation bar; inflate
 * builds the layout and passes it to bind, which finds both views by id once.
 */
package com.drarorix.gamesui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.drarorix.gamesui.R
import com.google.android.material.bottomnavigation.BottomNavigationView

class FragmentGamesBottomCategoryFgBinding private constructor(
    private val rootView: LinearLayout,
    val contentGame: FrameLayout,
    val bottomNavigation: BottomNavigationView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGamesBottomCategoryFgBinding =
            bind(inflater.inflate(R.layout.fragment_games_bottom_category_fg, parent, attachToParent))

        /**
         * The root is cast to LinearLayout, so it must stay one in the layout; contentGame maps
         * the snake-case id content_game, while the other field keeps its id's name.
         */
        fun bind(view: View): FragmentGamesBottomCategoryFgBinding = FragmentGamesBottomCategoryFgBinding(
            view as LinearLayout,
            view.findViewById(R.id.content_game),
            view.findViewById(R.id.bottomNavigation),
        )
    }
}
