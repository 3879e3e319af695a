/*
 * Holds the three views of the date-picker layout: a title, a calendar and an info text. Both
 * inflate overloads end in bind, which looks up all three under the root it is given. Every way of
 * building the binding therefore reads the views the same way.
 */
package com.melvorix.bethistory.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvorix.bethistory.R

/** Binding of R.layout.date_picker_view: the send-to-mail calendar and its texts. */
class DatePickerViewBinding private constructor(
    private val rootView: View,
    @JvmField val datePickerTitle: TextView,
    @JvmField val datePicker: CalendarView,
    @JvmField val tvInfoText: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DatePickerViewBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DatePickerViewBinding {
            // The inflater never attaches here, and the parent only shapes the root's layout
            // params. Attaching, when asked for, is done by addView on the next line, and that
            // call does nothing when the parent is null.
            val root = inflater.inflate(R.layout.date_picker_view, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): DatePickerViewBinding = DatePickerViewBinding(
            rootView = view,
            datePickerTitle = view.findViewById(R.id.date_picker_title),
            datePicker = view.findViewById(R.id.date_picker),
            tvInfoText = view.findViewById(R.id.tv_info_text),
        )
    }
}
