/*
 * Typed access to layout activity_getbonus: a preview group held only as a View, a game container,
 * the bet view and a progress bar, each found once by bind under a FrameLayout root.
 */
package com.melvorix.onexgames.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.melvorix.onexgames.R
import com.melvorix.onexgames.features.common.views.betViewNew.CasinoBetViewNew

/** Binding of layout `activity_getbonus`. */
class ActivityGetbonusBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val getBonusPreviewGroup: View,
    @JvmField val gameContainer: FrameLayout,
    @JvmField val betView: CasinoBetViewNew,
    @JvmField val progress: ProgressBar,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Throws ClassCastException when the layout's root is not a FrameLayout. Arguments go to
         * the constructor by position.
         */
        @JvmStatic
        fun bind(rootView: View): ActivityGetbonusBinding = ActivityGetbonusBinding(
            rootView as FrameLayout,
            rootView.findViewById(R.id.getBonusPreviewGroup),
            rootView.findViewById(R.id.gameContainer),
            rootView.findViewById(R.id.betView),
            rootView.findViewById(R.id.progress),
        )
    }
}
