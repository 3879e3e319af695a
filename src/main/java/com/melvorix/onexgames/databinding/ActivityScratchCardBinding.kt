/*
 * Gives the scratch card screen its views: two background images, a main container, the balance
 * text, the ExpandableCoeffsView, a preview group, a game container, a progress view, the bet view
 * and an overlap view. bind finds all ten under a FrameLayout root in one call.
 */
package com.melvorix.onexgames.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvorix.onexgames.R
import com.melvorix.onexgames.features.common.views.betViewNew.CasinoBetViewNew
import com.melvorix.onexgames.features.scratchcard.views.ExpandableCoeffsView

/** Binding of layout `activity_scratch_card`. */
class ActivityScratchCardBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val backgroundImageView: ImageView,
    @JvmField val coeffsBackgroundImageView: ImageView,
    @JvmField val mainContainer: View,
    @JvmField val gameBalance: TextView,
    @JvmField val expandableCoeffs: ExpandableCoeffsView,
    @JvmField val scratchCardPreviewGroup: View,
    @JvmField val gameContainer: FrameLayout,
    @JvmField val progress: View,
    @JvmField val newCasinoBetView: CasinoBetViewNew,
    @JvmField val overlapView: View,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * mainContainer, scratchCardPreviewGroup, progress and overlapView are bound as plain
         * View, so the layout may use any view class for them; gameContainer and the root must
         * both be FrameLayout, or the cast throws.
         */
        @JvmStatic
        fun bind(rootView: View): ActivityScratchCardBinding = ActivityScratchCardBinding(
            rootView as FrameLayout,
            rootView.findViewById(R.id.backgroundImageView),
            rootView.findViewById(R.id.coeffsBackgroundImageView),
            rootView.findViewById(R.id.mainContainer),
            rootView.findViewById(R.id.gameBalance),
            rootView.findViewById(R.id.expandableCoeffs),
            rootView.findViewById(R.id.scratchCardPreviewGroup),
            rootView.findViewById(R.id.gameContainer),
            rootView.findViewById(R.id.progress),
            rootView.findViewById(R.id.newCasinoBetView),
            rootView.findViewById(R.id.overlapView),
        )
    }
}
