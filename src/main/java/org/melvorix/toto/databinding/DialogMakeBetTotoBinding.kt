/*
 * Holds typed references to the views of the make-bet sheet's layout: the bet type and amount
 * texts, the bet type tabs and their divider, the pager of bet pages, and a coordinator container.
 * Instances come only from inflate or bind, because the constructor is private.
 */
package org.melvorix.toto.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import org.melvorix.toto.R

/** Binding of layout `dialog_make_bet_toto`. */
class DialogMakeBetTotoBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val betTypeText: TextView,
    @JvmField val amountText: TextView,
    @JvmField val tlBetType: TabLayout,
    @JvmField val tabsDivider: View,
    @JvmField val vpContent: ViewPager2,
    @JvmField val container: CoordinatorLayout,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {

        /**
         * Inflates without a parent, so the root gets no layout params from a container and the
         * caller attaches it, for example as a dialog's content.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogMakeBetTotoBinding =
            bind(inflater.inflate(R.layout.dialog_make_bet_toto, null, false))

        /**
         * The layout's root must be a LinearLayout, or the cast throws ClassCastException.
         */
        @JvmStatic
        fun bind(rootView: View): DialogMakeBetTotoBinding = DialogMakeBetTotoBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.betTypeText),
            rootView.findViewById(R.id.amountText),
            rootView.findViewById(R.id.tlBetType),
            rootView.findViewById(R.id.tabsDivider),
            rootView.findViewById(R.id.vpContent),
            rootView.findViewById(R.id.container),
        )
    }
}
