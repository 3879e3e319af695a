package com.melvorix.settings.child.settings.dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.melvorix.settings.R

/**
 * Asks for the test section's password. The text entered goes back to the fragment manager it was
 * shown on as a fragment result under the request key, with the key as its bundle key too.
 */
class PassToTestSectionDialog : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val requestKey = requireArguments().getString(REQUEST_KEY).orEmpty()
        val input = EditText(requireContext()).apply {
            id = R.id.test_section_password
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.test_section_password_title)
            .setView(input)
            .setPositiveButton(R.string.ok_new) { _, _ ->
                parentFragmentManager.setFragmentResult(requestKey, bundleOf(requestKey to input.text.toString()))
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    companion object {
        private const val REQUEST_KEY = "REQUEST_KEY"
        private const val TAG = "PassToTestSectionDialog"

        fun show(fragmentManager: FragmentManager, requestKey: String) {
            PassToTestSectionDialog().apply { arguments = bundleOf(REQUEST_KEY to requestKey) }
                .show(fragmentManager, TAG)
        }
    }
}
