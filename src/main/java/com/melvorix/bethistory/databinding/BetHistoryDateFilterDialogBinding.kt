/*
 * Wraps the date filter dialog's layout, whose one looked-up view is the list with id
 * recycler_view. inflate builds the layout and passes its root to bind, which finds that list
 * under it. The one-argument inflate uses no parent and does not attach.
 */
package com.melvorix.bethistory.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.melvorix.bethistory.R

/** Binding of R.layout.bet_history_date_filter_dialog: the date filter's choices. */
class BetHistoryDateFilterDialogBinding private constructor(
    private val rootView: View,
    @JvmField val recyclerView: RecyclerView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BetHistoryDateFilterDialogBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BetHistoryDateFilterDialogBinding {
            // Passing parent with false gives the root the parent's layout params without adding
            // it.
            val root = inflater.inflate(R.layout.bet_history_date_filter_dialog, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * If no recycler_view is found under the view, the non-null field makes bind throw.
         */
        @JvmStatic
        fun bind(view: View): BetHistoryDateFilterDialogBinding = BetHistoryDateFilterDialogBinding(
            rootView = view,
            recyclerView = view.findViewById(R.id.recycler_view),
        )
    }
}
