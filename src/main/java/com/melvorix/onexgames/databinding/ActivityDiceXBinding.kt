/*
 * Typed access to the three views of layout activity_dice_x, the background image, the dice layout
 * and the bet view, each found once by bind under a FrameLayout root.
 */
package com.melvorix.onexgames.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.melvorix.onexgames.R
import com.melvorix.onexgames.features.common.views.betViewNew.CasinoBetViewNew
import com.melvorix.onexgames.features.dice.views.DiceLayout

/** Binding of layout `activity_dice_x`. */
class ActivityDiceXBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val backgroundImage: ImageView,
    @JvmField val diceLayout: DiceLayout,
    @JvmField val newCasinoBetView: CasinoBetViewNew,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * The cast throws ClassCastException when the layout's root is not a FrameLayout.
         * Arguments go to the constructor by position.
         */
        @JvmStatic
        fun bind(rootView: View): ActivityDiceXBinding = ActivityDiceXBinding(
            rootView as FrameLayout,
            rootView.findViewById(R.id.backgroundImage),
            rootView.findViewById(R.id.diceLayout),
            rootView.findViewById(R.id.newCasinoBetView),
        )
    }
}
