/*
 * Typed access to layout activity_head_and_tail_x: a LinearLayout game container, the coin image,
 * the coin choice view, a spinner, a bet number picker, and the play and withdraw buttons. bind
 * finds each view once under a FrameLayout root.
 */
package com.melvorix.onexgames.databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.viewbinding.ViewBinding
import com.melvorix.onexgames.R
import com.melvorix.onexgames.features.headsortails.views.BetNumberPicker
import com.melvorix.onexgames.features.headsortails.views.CoinChoiceView

/** Binding of layout `activity_head_and_tail_x`. */
class ActivityHeadAndTailXBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val gameContainer: LinearLayout,
    @JvmField val coinView: ImageView,
    @JvmField val coinChoice: CoinChoiceView,
    @JvmField val spinner: Spinner,
    @JvmField val numberPicker: BetNumberPicker,
    @JvmField val play: Button,
    @JvmField val withdraw: Button,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * play and withdraw are both Buttons, so swapping their lines still compiles but puts each
         * button in the other's field. The cast throws ClassCastException when the root is not a
         * FrameLayout.
         */
        @JvmStatic
        fun bind(rootView: View): ActivityHeadAndTailXBinding = ActivityHeadAndTailXBinding(
            rootView as FrameLayout,
            rootView.findViewById(R.id.gameContainer),
            rootView.findViewById(R.id.coinView),
            rootView.findViewById(R.id.coinChoice),
            rootView.findViewById(R.id.spinner),
            rootView.findViewById(R.id.numberPicker),
            rootView.findViewById(R.id.play),
            rootView.findViewById(R.id.withdraw),
        )
    }
}
