/*
 * Keeps the views of the New Year bonus game: two background images, a description, the
 * NewYearGiftsView, a black view, the NewYearEndGameView, the bet view and a progress bar. A
 * caller inflates the layout, passes its root to bind and then works only through these fields.
 */
package com.melvorix.onexgames.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvorix.onexgames.R
import com.melvorix.onexgames.features.common.views.betViewNew.CasinoBetViewNew
import com.melvorix.onexgames.features.getbonus.views.newyear.NewYearEndGameView
import com.melvorix.onexgames.features.getbonus.views.newyear.NewYearGiftsView

/** Binding of layout `activity_new_year_bonus`. */
class ActivityNewYearBonusBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val backRoom: ImageView,
    @JvmField val backTree: ImageView,
    @JvmField val description: TextView,
    @JvmField val gameView: NewYearGiftsView,
    @JvmField val blackView: View,
    @JvmField val endGameView: NewYearEndGameView,
    @JvmField val betView: CasinoBetViewNew,
    @JvmField val progress: ProgressBar,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * findViewById returns null for an id absent from the tree, so the layout has to declare
         * all eight ids; the root must be a FrameLayout for the cast to succeed.
         */
        @JvmStatic
        fun bind(rootView: View): ActivityNewYearBonusBinding = ActivityNewYearBonusBinding(
            rootView as FrameLayout,
            rootView.findViewById(R.id.backRoom),
            rootView.findViewById(R.id.backTree),
            rootView.findViewById(R.id.description),
            rootView.findViewById(R.id.gameView),
            rootView.findViewById(R.id.blackView),
            rootView.findViewById(R.id.endGameView),
            rootView.findViewById(R.id.betView),
            rootView.findViewById(R.id.progress),
        )
    }
}
