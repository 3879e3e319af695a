/*
 * Asks for a nickname in a one-field alert and reports the outcome through the parent fragment
 * manager. OK posts the typed text under STRING_RESULT_KEY with the request key. Cancel, back or a
 * touch outside posts an empty bundle under the dismiss key derived from the request key.
 */
package com.drarorix.slot

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import arguments.StringBundleProperty
import org.melvorix.ui_common.utils.STRING_RESULT_KEY
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog

/** Asks the nickname a game shows; the text goes back under the request key, a cancel under its dismiss key. */
class SlotNicknameDialog() : AppCompatDialogFragment() {

    /**
     * The framework recreates fragments through the no-argument constructor, so the key is kept
     * only through this property, never in a plain field.
     */
    private var requestKey: String by StringBundleProperty("REQUEST_KEY")

    constructor(requestKey: String) : this() {
        this.requestKey = requestKey
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext())
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.nickname)
            .setView(input)
            .setPositiveButton(R.string.ok_new) { _, _ ->
                parentFragmentManager.setFragmentResult(requestKey, bundleOf(STRING_RESULT_KEY to input.text.toString()))
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                parentFragmentManager.setFragmentResult(BaseActionDialog.dismissRequestKey(requestKey), Bundle())
            }
            .create()
    }

    /**
     * Button clicks dismiss without calling onCancel, so this posts the dismiss result only for
     * back presses and outside touches.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        parentFragmentManager.setFragmentResult(BaseActionDialog.dismissRequestKey(requestKey), Bundle())
    }

    companion object {
        /**
         * Tag to show the dialog under and to find it again by.
         */
        fun dialogTag(): String = SlotNicknameDialog::class.java.simpleName
    }
}
