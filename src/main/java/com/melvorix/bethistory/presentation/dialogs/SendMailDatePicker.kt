/*
 * A two-step date-range picker dialog whose step depends on startDate, stored in epoch seconds.
 * When startDate is 0, the user picks a start day from the last three months up to today.
 * Otherwise the user picks an end day from startDate up to three months later, but no later than
 * now. The positive button passes both values to applyListener. The date-change listener rewrites
 * startDate or endDate on every tap, so the latest selection is what gets sent.
 */
package com.melvorix.bethistory.presentation.dialogs

import android.os.Build
import android.text.format.DateUtils
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import arguments.LongArgDelegate
import com.melvorix.bethistory.R
import com.melvorix.bethistory.databinding.DatePickerViewBinding
import java.util.Calendar
import org.melvorix.ui_common.moxy.dialogs.IntellijDialog
import org.melvorix.ui_common.viewbinding.viewBinding

class SendMailDatePicker : IntellijDialog() {

    /**
     * Epoch seconds held through LongArgDelegate; 0 selects the start step in initViews.
     */
    private var startDate by LongArgDelegate("BUNDLE_START_DATE")
    /**
     * Epoch seconds; filled only by the end step, so the start step hands the listener 0 here.
     */
    private var endDate = 0L
    private var isStartDate = true

    override fun getLayoutId(): Int = R.layout.date_picker_view

    private val binding by viewBinding(DatePickerViewBinding::inflate)

    /**
     * A no-op default, so onPositiveClick can invoke it even when showDialog never set a listener.
     */
    private var applyListener: (Long, Long) -> Unit = { _, _ -> }

    override val cancelButtonText: Int
        get() = R.string.cancel

    override fun onNegativeClick() {
        dismiss()
    }

    override val positiveButtonText: Int
        get() = R.string.next

    override fun onPositiveClick() {
        applyListener.invoke(startDate, endDate)
        dismiss()
    }

    override fun configureBuilder(builder: AlertDialog.Builder) {
        builder.setView(binding.root)
    }

    override fun initViews() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) binding.datePicker.layoutParams.height =
            500
        binding.tvInfoText.text = resources.getString(R.string.max_period_in_months, 3)
        // The mode is fixed once here, so later writes to startDate by setStartOfDay do not switch
        // the dialog to the end step.
        isStartDate = startDate == 0L
        binding.datePickerTitle.text =
            if (isStartDate) getString(R.string.start_date_period) else getString(R.string.end_date_period)
        getPositiveButton()?.text =
            if (isStartDate) getString(R.string.next) else getString(R.string.apply)

        val calendar = Calendar.getInstance()
        val calendarLast = Calendar.getInstance()
        // Converts seconds to milliseconds and adds three months to get the furthest allowed end.
        // For example, a start of 1 March gives 1 June.
        calendarLast.timeInMillis = startDate * 1000
        calendarLast.add(Calendar.MONTH, 3)
        val calendarNow = Calendar.getInstance()
        // True when that three-month limit is today or later, so the end must be capped at the
        // current time instead.
        val isEndCalendarContainsWithStart =
            calendarLast.timeInMillis > calendarNow.timeInMillis || DateUtils.isToday(
                calendarLast.timeInMillis
            )
        if (isStartDate) {
            val calendarMin = Calendar.getInstance()
            calendarMin.add(Calendar.MONTH, -3)
            binding.datePicker.minDate = calendarMin.timeInMillis
            binding.datePicker.maxDate = calendar.timeInMillis
            // Preselects today's midnight as startDate, so pressing Next without tapping a day
            // still yields a start.
            setStartOfDay(calendar)
            binding.datePicker.setDate(calendar.timeInMillis, false, true)
        } else {
            binding.datePicker.minDate = startDate * 1000
            if (isEndCalendarContainsWithStart) {
                binding.datePicker.maxDate = calendarNow.timeInMillis
                // A provisional value; setEndOfDay on the next line replaces it with the
                // normalized end of that day.
                endDate = calendarNow.timeInMillis / 1000
                setEndOfDay(calendarNow)
            } else {
                binding.datePicker.maxDate = calendarLast.timeInMillis
                endDate = calendarLast.timeInMillis / 1000
                setEndOfDay(calendarLast)
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) binding.datePicker.setDate(
                getCalendarDateMillis(calendar), false, true
            )
        }
        binding.datePicker.setOnDateChangeListener { _, year, month, dayOfMonth ->
            calendar.set(year, month, dayOfMonth)
            if (isStartDate) setStartOfDay(calendar) else setEndOfDay(calendar)
        }
    }

    // On API 22 and lower the date is shifted forward by one day
    private fun getCalendarDateMillis(calendar: Calendar): Long {
        return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            calendar.timeInMillis.plus(
                1000 * 60 * 60 * 24 * 1
            )
        } else {
            calendar.timeInMillis
        }
    }

    private fun setStartOfDay(calendar: Calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        startDate = calendar.timeInMillis / 1000
    }

    private fun setEndOfDay(calendar: Calendar) {
        // Today keeps the current clock time, so the end never lies in the future. Any other day
        // becomes 23:59:59.
        if (!DateUtils.isToday(calendar.timeInMillis)) {
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            calendar.set(Calendar.SECOND, 59)
            calendar.set(Calendar.MILLISECOND, 0)
        }
        endDate = calendar.timeInMillis / 1000
    }

    companion object {
        fun showDialog(
            fragmentManager: FragmentManager,
            startDate: Long,
            applyListener: (Long, Long) -> Unit
        ) {
            // startDate is set before show, so initViews already sees it when it chooses the mode.
            SendMailDatePicker().apply {
                this.startDate = startDate
                this.applyListener = applyListener
            }.show(fragmentManager, SendMailDatePicker::class.java.simpleName)
        }
    }
}
