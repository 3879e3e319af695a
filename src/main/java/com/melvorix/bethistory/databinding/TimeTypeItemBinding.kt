/*
 * Inflates or wraps one period row and exposes its title text and divider; the one-argument
 * inflate passes no parent, and both paths end in bind.
 */
package com.melvorix.bethistory.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvorix.bethistory.R

/** Binding of R.layout.history_time_menu_item: a period row. */
class TimeTypeItemBinding private constructor(
    private val rootView: View,
    @JvmField val title: TextView,
    @JvmField val divider: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TimeTypeItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TimeTypeItemBinding {
            val root = inflater.inflate(R.layout.history_time_menu_item, parent, false)
            // If attachToParent is true but the parent is null, the safe call skips adding, so the
            // row comes back detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Looks both children up under the given view, so the view passed should be a row's root.
         */
        @JvmStatic
        fun bind(view: View): TimeTypeItemBinding = TimeTypeItemBinding(
            rootView = view,
            title = view.findViewById(R.id.title),
            divider = view.findViewById(R.id.divider),
        )
    }
}
