/*
 * Shows a single-choice dialog of the time filters, with buttons to pick a period's start and end
 * dates. Choosing a filter hands it back to the opener as a fragment result and closes the dialog.
 * A picked date goes to the presenter, which answers through updateTimePeriod to redraw the period
 * line. The dialog must be opened through show, since onCreateDialog reads the filter in force and
 * the request key from the arguments show sets.
 */
package org.melvorix.feed.linelive.presentation.dialogs.timefilter

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.onexcore.utils.TimeValue
import di.LineLiveDependencies
import feedresources.R
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import moxy.MvpAppCompatDialogFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.domain.betting.feed.linelive.models.TimeFilter
import org.melvorix.ui_common.dependencies.DependenciesProvider

/** What the time filter dialog opens with: the filter in force, to be marked. */
class TimeFilterDialogArgs(val current: TimeFilter) : Serializable {
    companion object {
        fun map(filter: TimeFilter) = TimeFilterDialogArgs(filter)
    }
}

/**
 * The periods the line feed can be narrowed to, and a period of its own from a start to an end
 * date ([TimeFilterDialogPresenter] keeps it in the feed's filter). A chosen filter goes to the
 * opener under the request key it gave (as the bundle key too).
 */
class TimeFilterDialog : MvpAppCompatDialogFragment(), TimeFilterDialogView {

    @InjectPresenter
    lateinit var presenter: TimeFilterDialogPresenter

    @ProvidePresenter
    fun providePresenter(): TimeFilterDialogPresenter {
        // Throws a ClassCastException unless the application is a DependenciesProvider whose
        // dependencies are LineLiveDependencies.
        val dependencies = (requireActivity().application as DependenciesProvider).dependencies() as LineLiveDependencies
        return TimeFilterDialogPresenter(dependencies.feedsFilterInteractor(), dependencies.errorHandler())
    }

    /**
     * Created in onCreateDialog; updateTimePeriod must not reach it before then.
     */
    private lateinit var period: TextView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // Set by show; a missing key throws here.
        val requestKey = args.getString(KEY_REQUEST)!!
        @Suppress("DEPRECATION")
        val current = (args.getSerializable(KEY_ARGS) as TimeFilterDialogArgs).current
        val filters = TimeFilter.entries
        val context = requireContext()
        period = TextView(context)
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(period)
            addView(Button(context).apply {
                setText(R.string.period_start)
                setOnClickListener { pickDate(presenter::setStartTime) }
            })
            addView(Button(context).apply {
                setText(R.string.period_end)
                setOnClickListener { pickDate(presenter::setEndTime) }
            })
        }
        // The current filter's index marks its row, and an index of -1 marks none. A tap sends the
        // chosen filter under requestKey, used as both the result key and the bundle key, and then
        // dismisses the dialog. The period buttons do not close it.
        return AlertDialog.Builder(context)
            .setTitle(R.string.time_filter)
            .setSingleChoiceItems(filters.map { getString(titleOf(it)) }.toTypedArray(), filters.indexOf(current)) { _, which ->
                parentFragmentManager.setFragmentResult(requestKey, bundleOf(requestKey to filters[which]))
                dismiss()
            }
            .setView(content)
            .create()
    }

    override fun updateTimePeriod(period: Pair<TimeValue, TimeValue>) {
        this.period.text = getString(R.string.period_format, dateText(period.first), dateText(period.second))
    }

    /**
     * Errors from the presenter are not shown here.
     */
    override fun onError(throwable: Throwable) = Unit

    private fun dateText(value: TimeValue): String {
        // Only a Unix timestamp is expected; any other TimeValue fails the cast.
        val millis = (value as TimeValue.Unix.Timestamp).value
        // Negative millis stand for a date not yet set. Otherwise the milliseconds become seconds
        // for the formatter, e.g. 1700000000000 becomes 1700000000.
        return if (millis < 0) getString(R.string.period_not_set) else DateFormatter().formatDate(true, millis / 1000)
    }

    /**
     * Opens a date picker on today's date. The picked day goes on as a Date with hour, minute and
     * second set to zero.
     */
    private fun pickDate(onPicked: (Date) -> Unit) {
        val today = Calendar.getInstance()
        DatePickerDialog(requireContext(), { _, year, month, day ->
            onPicked(Calendar.getInstance().apply { set(year, month, day, 0, 0, 0) }.time)
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun titleOf(filter: TimeFilter): Int = when (filter) {
        TimeFilter.NOT -> R.string.time_filter_all
    }

    companion object {
        private const val KEY_ARGS = "KEY_ARGS"
        private const val KEY_REQUEST = "KEY_REQUEST"

        fun show(fragmentManager: FragmentManager, args: TimeFilterDialogArgs, requestKey: String) {
            // The arguments bundle survives the dialog being recreated, so onCreateDialog can read
            // them again; the class name serves as the fragment tag.
            TimeFilterDialog().apply { arguments = bundleOf(KEY_ARGS to args, KEY_REQUEST to requestKey) }
                .show(fragmentManager, TimeFilterDialog::class.java.name)
        }
    }
}
