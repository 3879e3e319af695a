package org.melvorix.feed.linelive.presentation.dialogs.timefilter

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import feedresources.R
import java.io.Serializable
import org.melvorix.domain.betting.feed.linelive.models.TimeFilter

/** What the time filter dialog opens with: the filter in force, to be marked. */
class TimeFilterDialogArgs(val current: TimeFilter) : Serializable {
    companion object {
        fun map(filter: TimeFilter) = TimeFilterDialogArgs(filter)
    }
}

/**
 * The periods the line feed can be narrowed to; the chosen one goes to the opener under the
 * request key it gave (as the bundle key too).
 */
class TimeFilterDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val requestKey = args.getString(KEY_REQUEST)!!
        @Suppress("DEPRECATION")
        val current = (args.getSerializable(KEY_ARGS) as TimeFilterDialogArgs).current
        val filters = TimeFilter.entries
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.time_filter)
            .setSingleChoiceItems(filters.map { getString(titleOf(it)) }.toTypedArray(), filters.indexOf(current)) { _, which ->
                parentFragmentManager.setFragmentResult(requestKey, bundleOf(requestKey to filters[which]))
                dismiss()
            }
            .create()
    }

    private fun titleOf(filter: TimeFilter): Int = when (filter) {
        TimeFilter.NOT -> R.string.time_filter_all
    }

    companion object {
        private const val KEY_ARGS = "KEY_ARGS"
        private const val KEY_REQUEST = "KEY_REQUEST"

        fun show(fragmentManager: FragmentManager, args: TimeFilterDialogArgs, requestKey: String) {
            TimeFilterDialog().apply { arguments = bundleOf(KEY_ARGS to args, KEY_REQUEST to requestKey) }
                .show(fragmentManager, TimeFilterDialog::class.java.name)
        }
    }
}
