/*
 * Typed access to layout activity_mario: top and bottom background images, a bet hint text, a
 * start view, the boxes game view and the bet view, each found once by bind under a FrameLayout
 * root.
 */
package com.melvorix.onexgames.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvorix.onexgames.R
import com.melvorix.onexgames.features.common.views.betViewNew.CasinoBetViewNew
import org.melvorix.super_mario.presentation.MarioBoxesView

/** Binding of layout `activity_mario`. */
class ActivityMarioBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val topImageBackground: ImageView,
    @JvmField val bottomImageBackground: ImageView,
    @JvmField val betHint: TextView,
    @JvmField val startView: View,
    @JvmField val gameView: MarioBoxesView,
    @JvmField val betView: CasinoBetViewNew,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * topImageBackground and bottomImageBackground are both ImageViews, so swapping their
         * lines still compiles but swaps the two images. The cast throws ClassCastException when
         * the root is not a FrameLayout.
         */
        @JvmStatic
        fun bind(rootView: View): ActivityMarioBinding = ActivityMarioBinding(
            rootView as FrameLayout,
            rootView.findViewById(R.id.topImageBackground),
            rootView.findViewById(R.id.bottomImageBackground),
            rootView.findViewById(R.id.betHint),
            rootView.findViewById(R.id.startView),
            rootView.findViewById(R.id.gameView),
            rootView.findViewById(R.id.betView),
        )
    }
}
