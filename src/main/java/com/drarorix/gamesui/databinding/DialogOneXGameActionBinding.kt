/*
 * Gives typed access to the game action dialog's two text rows, the favourite and
 * add-to-home-screen items. Both inflate overloads end in bind, which takes the root as a
 * LinearLayout and looks each row up by id.
 */
package com.drarorix.gamesui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.drarorix.gamesui.R

class DialogOneXGameActionBinding private constructor(
    private val rootView: LinearLayout,
    val tvFavorite: TextView,
    val tvAddToHomeScreen: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Passes no parent, as a dialog's content has none to take layout attributes from.
         */
        fun inflate(inflater: LayoutInflater): DialogOneXGameActionBinding = inflate(inflater, null, false)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogOneXGameActionBinding =
            bind(inflater.inflate(R.layout.dialog_one_x_game_action, parent, attachToParent))

        fun bind(view: View): DialogOneXGameActionBinding = DialogOneXGameActionBinding(
            view as LinearLayout,
            view.findViewById(R.id.tvFavorite),
            view.findViewById(R.id.tvAddToHomeScreen),
        )
    }
}
