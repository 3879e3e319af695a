/*
 * Holds the status filter dialog: a select-all row, a list and an apply button. The select-all row
 * is wrapped in its own row binding, so it exposes a check box and a title through the same row
 * class. Both inflate overloads end in bind, which builds that nested binding from the select_all
 * view before storing it.
 */
package com.melvorix.bethistory.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.melvorix.bethistory.R

/** Binding of R.layout.new_history_filter_dialog: the select-all row, the statuses and the apply button. */
class NewHistoryFilterDialogBinding private constructor(
    private val rootView: View,
    @JvmField val selectAll: HistoryFilterItemBinding,
    @JvmField val recycler: RecyclerView,
    @JvmField val applyButton: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): NewHistoryFilterDialogBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): NewHistoryFilterDialogBinding {
            val root = inflater.inflate(R.layout.new_history_filter_dialog, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The check box and title are looked up inside the select_all view only, so the same ids
         * used elsewhere in the dialog are never matched.
         */
        @JvmStatic
        fun bind(view: View): NewHistoryFilterDialogBinding = NewHistoryFilterDialogBinding(
            rootView = view,
            selectAll = HistoryFilterItemBinding.bind(view.findViewById(R.id.select_all)),
            recycler = view.findViewById(R.id.recycler),
            applyButton = view.findViewById(R.id.apply_button),
        )
    }
}

/** Binding of R.layout.history_filter_item: a status row (or the select-all row) with its tick. */
class HistoryFilterItemBinding private constructor(
    @JvmField val row: View,
    @JvmField val checkBox: CheckBox,
    @JvmField val title: TextView,
) : ViewBinding {

    /**
     * The root is the row itself, so the row field and getRoot return the same view.
     */
    override fun getRoot(): View = row

    companion object {
        /**
         * Wraps any view that contains these two ids, which is how the select-all row reuses this
         * class.
         */
        @JvmStatic
        fun bind(view: View): HistoryFilterItemBinding =
            HistoryFilterItemBinding(view, view.findViewById(R.id.check_box), view.findViewById(R.id.title))
    }
}
