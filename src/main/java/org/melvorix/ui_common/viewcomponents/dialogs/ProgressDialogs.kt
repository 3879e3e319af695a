/*
 * Shows and hides one non-cancelable spinner dialog, found again by its fixed tag in a given
 * fragment manager.
 */
package org.melvorix.ui_common.viewcomponents.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager

/** The wait indicator over a screen while its request runs; one per fragment manager. */
object ProgressDialogs {

    private const val TAG = "ProgressDialogs"

    fun show(fragmentManager: FragmentManager) {
        // The tag check keeps a second show from stacking another spinner.
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            ProgressDialog().show(fragmentManager, TAG)
        }
    }

    fun hide(fragmentManager: FragmentManager) {
        (fragmentManager.findFragmentByTag(TAG) as? ProgressDialog)?.dismissAllowingStateLoss()
    }

    class ProgressDialog : AppCompatDialogFragment() {

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            Dialog(requireContext()).apply {
                setContentView(ProgressBar(context))
                setCancelable(false)
                // DialogFragment applies its own flag to the dialog after onCreateDialog, so back
                // presses and outside taps stay ignored only if the fragment's flag is set too.
                this@ProgressDialog.isCancelable = false
            }
    }
}
