/*
 * Holds the lucky wheel fragment's views: background, a main container, the wheel group with the
 * LuckyWheel, its active section, a cover and an arrow image, the timer label and value, and the
 * spin button. bind looks up all ten under a FrameLayout root.
 */
package com.melvorix.onexgames.databinding

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvorix.onexgames.R
import com.melvorix.onexgames.features.luckywheel.views.LuckyWheel
import com.melvorix.onexgames.features.luckywheel.views.LuckyWheelActiveSection

/** Binding of layout `fragment_lucky_wheel_x`. */
class FragmentLuckyWheelXBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val backgroundImageView: ImageView,
    @JvmField val mainContainer: ViewGroup,
    @JvmField val wheelGroup: FrameLayout,
    @JvmField val luckyWheel: LuckyWheel,
    @JvmField val luckyWheelActiveSection: LuckyWheelActiveSection,
    @JvmField val wheelCover: ImageView,
    @JvmField val wheelArrow: ImageView,
    @JvmField val timerLabel: TextView,
    @JvmField val timerLuckyWheel: TextView,
    @JvmField val spinButton: Button,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * mainContainer is typed only as ViewGroup, so any container class fits there, while
         * wheelGroup must be a FrameLayout; a root of any class other than FrameLayout fails the
         * cast with ClassCastException.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentLuckyWheelXBinding = FragmentLuckyWheelXBinding(
            rootView as FrameLayout,
            rootView.findViewById(R.id.backgroundImageView),
            rootView.findViewById(R.id.mainContainer),
            rootView.findViewById(R.id.wheelGroup),
            rootView.findViewById(R.id.luckyWheel),
            rootView.findViewById(R.id.luckyWheelActiveSection),
            rootView.findViewById(R.id.wheelCover),
            rootView.findViewById(R.id.wheelArrow),
            rootView.findViewById(R.id.timerLabel),
            rootView.findViewById(R.id.timerLuckyWheel),
            rootView.findViewById(R.id.spinButton),
        )
    }
}
