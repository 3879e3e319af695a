package org.melvorix.ui_common.viewcomponents.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A list of choices under a title; the tapped one's position goes back to the fragment manager it
 * was shown on, under the request key, as RESULT_POSITION.
 */
class SingleChoiceDialog() : DialogFragment() {

    class ChoiceItem(val text: String)

    constructor(@StringRes titleRes: Int, items: List<ChoiceItem>, requestKey: String) : this() {
        arguments = bundleOf(TITLE to titleRes, ITEMS to items.map { it.text }.toTypedArray(), REQUEST_KEY to requestKey)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getInt(TITLE))
            .setItems(args.getStringArray(ITEMS)) { _, position ->
                parentFragmentManager.setFragmentResult(args.getString(REQUEST_KEY).orEmpty(), bundleOf(RESULT_POSITION to position))
            }
            .create()
    }

    /** Shows the dialog unless [fragmentManager] has saved its state, when showing would throw. */
    fun safeShow(fragmentManager: FragmentManager) {
        if (!fragmentManager.isStateSaved) show(fragmentManager, TAG)
    }

    private companion object {
        const val TAG = "SingleChoiceDialog"
        const val TITLE = "TITLE"
        const val ITEMS = "ITEMS"
        const val REQUEST_KEY = "REQUEST_KEY"
        const val RESULT_POSITION = "RESULT_POSITION"
    }
}
