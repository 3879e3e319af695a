package org.melvorix.appupdate.impl.presentation.whatnew

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import org.melvorix.appupdate.impl.R
import org.melvorix.appupdate.impl.presentation.appupdate.AppUpdaterViewModel

/**
 * The changelog of the offered build, shown over the update screen. It reads the update screen's
 * view model, which exists by then, so it is shown only as that screen's child.
 */
class WhatsNewDialog : AppCompatDialogFragment() {

    private val viewModel: AppUpdaterViewModel by viewModels({ requireParentFragment() })

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.app_update_whats_new)
            .setMessage(viewModel.changelog().ifEmpty { getString(R.string.app_update_whats_new_empty) })
            .setPositiveButton(R.string.app_update_ok, null)
            .create()

    companion object {
        private const val TAG = "WhatsNewDialog"

        fun show(fragmentManager: FragmentManager) {
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                WhatsNewDialog().show(fragmentManager, TAG)
            }
        }
    }
}
