/*
 * Wraps the history type dialog's layout: a list of types plus a hide-history container and its
 * text, all found by id under one root. The one-argument inflate calls the three-argument one with
 * no parent and no attaching. That one inflates, adds the root to parent only when asked, and
 * hands it to bind.
 */
package com.melvorix.bethistory.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.melvorix.bethistory.R

/** Binding of R.layout.bet_history_type_dialog: the history types and the hide-history row. */
class BetHistoryTypeDialogBinding private constructor(
    private val rootView: View,
    @JvmField val hideHistoryContainer: FrameLayout,
    @JvmField val tvHideHistory: TextView,
    @JvmField val recyclerView: RecyclerView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BetHistoryTypeDialogBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BetHistoryTypeDialogBinding {
            val root = inflater.inflate(R.layout.bet_history_type_dialog, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * hideHistoryContainer must be a FrameLayout and tvHideHistory a TextView, or bind throws
         * ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): BetHistoryTypeDialogBinding = BetHistoryTypeDialogBinding(
            rootView = view,
            hideHistoryContainer = view.findViewById(R.id.hide_history_container),
            tvHideHistory = view.findViewById(R.id.tv_hide_history),
            recyclerView = view.findViewById(R.id.recycler_view),
        )
    }
}
