/*
 * Shows a DatePicker inside an AlertDialog and, on apply, posts the chosen day to the parent
 * fragment manager under the caller's request key. show sets the start, the allowed span and the
 * key through property delegates before showing. onCreateDialog reads them back to bound the
 * picker, choose the title and build the result.
 */
package org.melvorix.ui_common.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import arguments.IntArgument
import arguments.LongArgDelegate
import arguments.StringBundleProperty
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.melvorix.client.R

/**
 * Picks a period in two steps. Without a start ([startTimeSec] 0) the user picks the start day and
 * the result holds it with an end of 0, for the caller to ask again; with one the user picks the
 * end day, at most [maxPeriod] days later and not after today. Times are in seconds.
 */
class PeriodDatePicker : AppCompatDialogFragment() {

    private var startTimeSec by LongArgDelegate(EXTRA_START)
    private var maxPeriod by IntArgument(EXTRA_MAX_PERIOD)
    private var requestKey by StringBundleProperty(EXTRA_REQUEST_KEY)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val picker = DatePicker(requireContext())
        val now = System.currentTimeMillis()
        // With no start, the picker reaches at most maxPeriod days back: maxPeriod 30 gives a
        // minimum date 30 days before now.
        if (startTimeSec == 0L) {
            picker.minDate = now - TimeUnit.DAYS.toMillis(maxPeriod.toLong())
        } else {
            val start = TimeUnit.SECONDS.toMillis(startTimeSec)
            picker.minDate = start
            // The upper bound is the sooner of now and start plus maxPeriod days. With a start ten
            // days ago and maxPeriod 30, the last pickable day is today.
            picker.maxDate = minOf(now, start + TimeUnit.DAYS.toMillis(maxPeriod.toLong()))
        }
        // Caps the upper bound at now in both branches, and in the no-start branch this is what
        // makes today the limit.
        picker.maxDate = minOf(picker.maxDate, now)
        return AlertDialog.Builder(requireContext())
            .setTitle(if (startTimeSec == 0L) R.string.period_start_title else R.string.period_end_title)
            .setView(picker)
            .setPositiveButton(R.string.period_apply) { _, _ ->
                val day = Calendar.getInstance().apply {
                    set(picker.year, picker.month, picker.dayOfMonth, 0, 0, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                // The day is set to local midnight, so picked is the first second of that day in
                // epoch seconds.
                val picked = TimeUnit.MILLISECONDS.toSeconds(day.timeInMillis)
                val result = if (startTimeSec == 0L) {
                    bundleOf(RESULT_START to picked, RESULT_END to 0L)
                } else {
                    // The end moves to the day's last second, picked plus 86400 minus 1, so the
                    // period includes the whole end day.
                    bundleOf(RESULT_START to startTimeSec, RESULT_END to picked + TimeUnit.DAYS.toSeconds(1) - 1)
                }
                // Posted to the fragment manager that holds the dialog, where a listener
                // registered with the same requestKey receives the bundle.
                parentFragmentManager.setFragmentResult(requestKey, result)
            }
            .create()
    }

    companion object {
        private const val TAG = "PeriodDatePicker"
        private const val EXTRA_START = "EXTRA_START"
        private const val EXTRA_MAX_PERIOD = "EXTRA_MAX_PERIOD"
        private const val EXTRA_REQUEST_KEY = "EXTRA_REQUEST_KEY"
        const val RESULT_START = "BUNDLE_RESULT_START_TIME_SEC"
        const val RESULT_END = "BUNDLE_RESULT_END_TIME_SEC"

        /**
         * startTimeSec is in epoch seconds, with 0 for the start step, and maxPeriod is in days.
         */
        fun show(fragmentManager: FragmentManager, startTimeSec: Long, maxPeriod: Int, requestKey: String) {
            PeriodDatePicker().apply {
                this.startTimeSec = startTimeSec
                this.maxPeriod = maxPeriod
                this.requestKey = requestKey
            }.show(fragmentManager, TAG)
        }
    }
}
