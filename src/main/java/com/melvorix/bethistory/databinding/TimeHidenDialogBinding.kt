/*
 * Inflates or wraps the period-picker dialog's view and exposes its list as a typed field; both
 * inflate overloads end in bind, which looks the list up by id.
 */
package com.melvorix.bethistory.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.melvorix.bethistory.R

/** Binding of R.layout.time_hiden_dialog: the periods to hide the history for. */
class TimeHidenDialogBinding private constructor(
    private val rootView: View,
    @JvmField val recyclerView: RecyclerView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TimeHidenDialogBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TimeHidenDialogBinding {
            // Inflating with attach set to false still lets the parent supply layout params for
            // the root; attaching is done by hand below, and only when asked.
            val root = inflater.inflate(R.layout.time_hiden_dialog, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): TimeHidenDialogBinding = TimeHidenDialogBinding(
            rootView = view,
            recyclerView = view.findViewById(R.id.recycler_view),
        )
    }
}
