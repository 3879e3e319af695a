/*
 * Gives the party game screen typed access to its background and cocktail images, the FrameLayout
 * that holds the field, the bet view and the progress bar, all found once by bind from the
 * inflated root.
 */
package com.melvorix.onexgames.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.melvorix.onexgames.R
import com.melvorix.onexgames.features.common.views.betViewNew.CasinoBetViewNew

/** Binding of layout `activity_party_x`. */
class ActivityPartyXBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val backgroundImage: ImageView,
    @JvmField val cocktail: ImageView,
    @JvmField val fieldContainer: FrameLayout,
    @JvmField val newCasinoBetView: CasinoBetViewNew,
    @JvmField val progress: ProgressBar,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * The root returned by getRoot must be a FrameLayout; fieldContainer is a separate
         * FrameLayout found by id beneath it.
         */
        @JvmStatic
        fun bind(rootView: View): ActivityPartyXBinding = ActivityPartyXBinding(
            rootView as FrameLayout,
            rootView.findViewById(R.id.backgroundImage),
            rootView.findViewById(R.id.cocktail),
            rootView.findViewById(R.id.fieldContainer),
            rootView.findViewById(R.id.newCasinoBetView),
            rootView.findViewById(R.id.progress),
        )
    }
}
