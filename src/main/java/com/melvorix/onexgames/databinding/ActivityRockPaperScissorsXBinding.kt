/*
 * Binds the rock-paper-scissors screen: a background image, a coefficients text, the
 * RockPaperScissorsGameView, the RadioGroup of choices and the bet view. bind looks them all up
 * under one FrameLayout root and hands them to the private constructor, so instances come only
 * from bind.
 */
package com.melvorix.onexgames.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvorix.onexgames.R
import com.melvorix.onexgames.features.common.views.betViewNew.CasinoBetViewNew
import com.melvorix.onexgames.features.rockpaperscissors.views.RockPaperScissorsGameView

/** Binding of layout `activity_rock_paper_scissors_x`. */
class ActivityRockPaperScissorsXBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val backgroundImage: ImageView,
    @JvmField val coefficientsInfo: TextView,
    @JvmField val gameView: RockPaperScissorsGameView,
    @JvmField val choiceRadioGroup: RadioGroup,
    @JvmField val newCasinoBetView: CasinoBetViewNew,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * choiceRadioGroup is typed as a plain RadioGroup; the individual buttons inside it are
         * not bound and have to be reached through the group.
         */
        @JvmStatic
        fun bind(rootView: View): ActivityRockPaperScissorsXBinding = ActivityRockPaperScissorsXBinding(
            rootView as FrameLayout,
            rootView.findViewById(R.id.backgroundImage),
            rootView.findViewById(R.id.coefficientsInfo),
            rootView.findViewById(R.id.gameView),
            rootView.findViewById(R.id.choiceRadioGroup),
            rootView.findViewById(R.id.newCasinoBetView),
        )
    }
}
