/*
 * Gives the screen of layout activity_cyber_tzss typed access to its views: the background, a
 * canvas container, three custom canvas views, the roll and coefficient labels with their
 * backgrounds, prompt and result text, the start, play again and change bet buttons, the bet view
 * and a progress bar. bind is the only way in, since the constructor is private. It looks each
 * view up once under the root and passes them by position. getRoot returns that same root as a
 * FrameLayout.
 */
package com.melvorix.onexgames.databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvorix.onexgames.R
import com.melvorix.onexgames.features.common.views.betViewNew.CasinoBetViewNew
import com.melvorix.onexgames.features.cybertzss.presentation.views.CyberTzssControlCanvas
import com.melvorix.onexgames.features.cybertzss.presentation.views.CyberTzssFullCircleCanvas
import com.melvorix.onexgames.features.cybertzss.presentation.views.CyberTzssFullCircleEndColorCanvas

/** Binding of layout `activity_cyber_tzss`. */
class ActivityCyberTzssBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val backgroundImage: ImageView,
    @JvmField val canvasContainer: FrameLayout,
    @JvmField val coorpsesLayer: ImageView,
    @JvmField val coorpsesLayer2: ImageView,
    @JvmField val fullcircleCanvas: CyberTzssFullCircleCanvas,
    @JvmField val putterLayer: CyberTzssFullCircleEndColorCanvas,
    @JvmField val chanceOverlay: View,
    @JvmField val circleCanvas: CyberTzssControlCanvas,
    @JvmField val cursorAnchor: View,
    @JvmField val puttersize: ImageView,
    @JvmField val chanceBackground: FrameLayout,
    @JvmField val viewBehindRollTV: View,
    @JvmField val rollTV: TextView,
    @JvmField val coefBackground: FrameLayout,
    @JvmField val coefTV: TextView,
    @JvmField val promptBack: View,
    @JvmField val promptBackInner: View,
    @JvmField val tvPrompt: TextView,
    @JvmField val tvResult: TextView,
    @JvmField val btnStartGame: Button,
    @JvmField val btnPlayAgain: Button,
    @JvmField val btnChangeBet: Button,
    @JvmField val betView: CasinoBetViewNew,
    @JvmField val progress: ProgressBar,
) : ViewBinding {

    /**
     * The return type is narrower than ViewBinding's View, so callers get the FrameLayout without
     * a cast.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Arguments reach the constructor by position, and neighbours often share a type (two
         * ImageViews in a row, several Views, TextViews and FrameLayouts, and three Buttons).
         * Swapping two lines here therefore still compiles but puts one view in the other's field,
         * so this order must follow the constructor's. The cast throws ClassCastException when the
         * layout's root is not a FrameLayout.
         */
        @JvmStatic
        fun bind(rootView: View): ActivityCyberTzssBinding = ActivityCyberTzssBinding(
            rootView as FrameLayout,
            rootView.findViewById(R.id.backgroundImage),
            rootView.findViewById(R.id.canvasContainer),
            rootView.findViewById(R.id.coorpsesLayer),
            rootView.findViewById(R.id.coorpsesLayer2),
            rootView.findViewById(R.id.fullcircleCanvas),
            rootView.findViewById(R.id.putterLayer),
            rootView.findViewById(R.id.chanceOverlay),
            rootView.findViewById(R.id.circleCanvas),
            rootView.findViewById(R.id.cursorAnchor),
            rootView.findViewById(R.id.puttersize),
            rootView.findViewById(R.id.chanceBackground),
            rootView.findViewById(R.id.viewBehindRollTV),
            rootView.findViewById(R.id.rollTV),
            rootView.findViewById(R.id.coefBackground),
            rootView.findViewById(R.id.coefTV),
            rootView.findViewById(R.id.promptBack),
            rootView.findViewById(R.id.promptBackInner),
            rootView.findViewById(R.id.tvPrompt),
            rootView.findViewById(R.id.tvResult),
            rootView.findViewById(R.id.btnStartGame),
            rootView.findViewById(R.id.btnPlayAgain),
            rootView.findViewById(R.id.btnChangeBet),
            rootView.findViewById(R.id.betView),
            rootView.findViewById(R.id.progress),
        )
    }
}
