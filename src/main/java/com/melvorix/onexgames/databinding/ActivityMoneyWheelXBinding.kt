/*
 * Holds direct references to the views of the money wheel screen: the background, a main container
 * with the MoneyWheel, a result block with status text and two buttons, the CasinoBetViewNew, an
 * overlap view and the welcome text. bind resolves all ten children from one root in one pass, and
 * the fields point at the views of that root.
 */
package com.melvorix.onexgames.databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvorix.onexgames.R
import com.melvorix.onexgames.features.common.views.betViewNew.CasinoBetViewNew
import com.melvorix.onexgames.features.moneywheel.views.MoneyWheel

/** Binding of layout `activity_money_wheel_x`. */
class ActivityMoneyWheelXBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val background: ImageView,
    @JvmField val mainContainer: LinearLayout,
    @JvmField val wheelView: MoneyWheel,
    @JvmField val resultInfo: LinearLayout,
    @JvmField val statusText: TextView,
    @JvmField val playMore: Button,
    @JvmField val newBet: Button,
    @JvmField val casinoBetView: CasinoBetViewNew,
    @JvmField val backOverlapView: View,
    @JvmField val welcomeText: TextView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Every lookup searches the whole tree under rootView, so each id should appear once in
         * the layout or the first match in traversal order is taken; the root itself must be a
         * FrameLayout or the cast throws ClassCastException.
         */
        @JvmStatic
        fun bind(rootView: View): ActivityMoneyWheelXBinding = ActivityMoneyWheelXBinding(
            rootView as FrameLayout,
            rootView.findViewById(R.id.background),
            rootView.findViewById(R.id.mainContainer),
            rootView.findViewById(R.id.wheelView),
            rootView.findViewById(R.id.resultInfo),
            rootView.findViewById(R.id.statusText),
            rootView.findViewById(R.id.playMore),
            rootView.findViewById(R.id.newBet),
            rootView.findViewById(R.id.casinoBetView),
            rootView.findViewById(R.id.backOverlapView),
            rootView.findViewById(R.id.welcomeText),
        )
    }
}
