/*
 * Holds the Santa game's views: a background and a preview image, the game field, the control
 * view, the points text, the info view and a ripple view. bind resolves each from the FrameLayout
 * root; rippleView is kept as a bare View, so only View members are available on it without a
 * cast.
 */
package com.melvorix.onexgames.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvorix.onexgames.R
import com.melvorix.onexgames.features.santa.veiws.SantaControlView
import com.melvorix.onexgames.features.santa.veiws.SantaGameFieldView
import com.melvorix.onexgames.features.santa.veiws.SantaInfoView

/** Binding of layout `activity_santa`. */
class ActivitySantaBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val imageBackground: ImageView,
    @JvmField val previewImage: ImageView,
    @JvmField val gameField: SantaGameFieldView,
    @JvmField val controlView: SantaControlView,
    @JvmField val pointsText: TextView,
    @JvmField val santaInfoView: SantaInfoView,
    @JvmField val rippleView: View,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Seven children plus the root; the findViewById calls must follow the constructor's
         * parameter order, since the arguments are positional.
         */
        @JvmStatic
        fun bind(rootView: View): ActivitySantaBinding = ActivitySantaBinding(
            rootView as FrameLayout,
            rootView.findViewById(R.id.imageBackground),
            rootView.findViewById(R.id.previewImage),
            rootView.findViewById(R.id.gameField),
            rootView.findViewById(R.id.controlView),
            rootView.findViewById(R.id.pointsText),
            rootView.findViewById(R.id.santaInfoView),
            rootView.findViewById(R.id.rippleView),
        )
    }
}
