/*
 * Typed access to layout activity_hot_dice, with the end of game panel bound as its own holder of
 * three children. bind first finds that panel, then searches for its children only inside it, and
 * passes everything by position to the private constructor.
 */
package com.melvorix.onexgames.databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvorix.onexgames.R
import com.melvorix.onexgames.features.common.views.betViewNew.CasinoBetViewNew
import com.melvorix.onexgames.features.hotdice.views.HotDiceContainerView

/** Binding of layout `activity_hot_dice`. */
class ActivityHotDiceBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val backgroundImage: ImageView,
    @JvmField val hotDiceContainerView: HotDiceContainerView,
    @JvmField val endGameMessage: EndGameMessage,
    @JvmField val makeBetForStartGame: TextView,
    @JvmField val casinoBetView: CasinoBetViewNew,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    /** The round's result with playing again and a new bet. */
    class EndGameMessage(
        @JvmField val root: LinearLayout,
        @JvmField val statusText: TextView,
        @JvmField val btnPlayAgain: Button,
        @JvmField val btnNewbet: Button,
    )

    companion object {
        @JvmStatic
        fun bind(rootView: View): ActivityHotDiceBinding {
            // If the layout has no endGameMessage view, endGame is null and the child lookups
            // below throw NullPointerException. Searching inside endGame limits the statusText and
            // button lookups to that panel's subtree, so the same id elsewhere in the root is not
            // picked up.
            val endGame = rootView.findViewById<LinearLayout>(R.id.endGameMessage)
            // The cast throws ClassCastException when the root is not a FrameLayout.
            return ActivityHotDiceBinding(
                rootView as FrameLayout,
                rootView.findViewById(R.id.backgroundImage),
                rootView.findViewById(R.id.hotDiceContainerView),
                EndGameMessage(
                    endGame,
                    endGame.findViewById(R.id.statusText),
                    endGame.findViewById(R.id.btnPlayAgain),
                    endGame.findViewById(R.id.btnNewbet),
                ),
                rootView.findViewById(R.id.makeBetForStartGame),
                rootView.findViewById(R.id.casinoBetView),
            )
        }
    }
}
