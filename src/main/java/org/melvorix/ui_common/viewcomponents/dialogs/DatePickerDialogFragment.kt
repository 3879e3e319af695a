package org.melvorix.ui_common.viewcomponents.dialogs

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import java.util.Calendar

/**
 * Picks a date, starting at [date] and no later than [yearLimit] (epoch millis). The listener gets
 * the year, the month counted from 0, and the day. It is not kept across the activity's
 * recreation: a picker left open then closes.
 */
class DatePickerDialogFragment : DialogFragment() {

    private var listener: ((Int, Int, Int) -> Unit)? = null
    private var date: Calendar = Calendar.getInstance()
    private var style: Int = 0
    private var yearLimit: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (listener == null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        DatePickerDialog(
            requireContext(),
            style,
            { _, year, month, day -> listener?.invoke(year, month, day) },
            date.get(Calendar.YEAR),
            date.get(Calendar.MONTH),
            date.get(Calendar.DAY_OF_MONTH),
        ).apply { if (yearLimit > 0) datePicker.maxDate = yearLimit }

    companion object {
        private const val TAG = "DatePickerDialogFragment"

        fun show(
            fragmentManager: FragmentManager,
            listener: (Int, Int, Int) -> Unit,
            date: Calendar,
            @StyleRes style: Int,
            yearLimit: Long,
        ) {
            DatePickerDialogFragment().apply {
                this.listener = listener
                this.date = date
                this.style = style
                this.yearLimit = yearLimit
            }.show(fragmentManager, TAG)
        }
    }
}
