/*
 * Binds fragment_game_zone_fullscreen_layout to its FrameLayout root and GameZoneView, either
 * inflating it or taking a view already inflated.
 */
package org.melvorix.gamevideo.impl.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import org.melvorix.gamevideo.impl.R
import org.melvorix.gamevideo.impl.presentation.views.GameZoneView

class FragmentGameZoneFullscreenLayoutBinding private constructor(
    private val rootView: FrameLayout,
    val gameZoneView: GameZoneView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGameZoneFullscreenLayoutBinding =
            bind(inflater.inflate(R.layout.fragment_game_zone_fullscreen_layout, parent, attachToParent))

        /**
         * view must be the layout's FrameLayout root; findViewById searches it and its children
         * for gameZoneView.
         */
        fun bind(view: View): FragmentGameZoneFullscreenLayoutBinding =
            FragmentGameZoneFullscreenLayoutBinding(view as FrameLayout, view.findViewById(R.id.gameZoneView))
    }
}
