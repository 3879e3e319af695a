package org.melvorix.core.presentation.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import arguments.StringBundleProperty
import resources.StringRes

/**
 * The account has a round left unfinished: the user is told the game goes on with it. The answer
 * comes back under the request key given to [newInstance].
 */
class UnfinishedGameDialog : AppCompatDialogFragment() {

    private var requestKey: String by StringBundleProperty("REQUEST_KEY")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(StringRes.unfinished_game_attention)
            .setMessage(StringRes.unfinished_game_message)
            .setPositiveButton(StringRes.ok) { _, _ -> parentFragmentManager.setFragmentResult(requestKey, Bundle()) }
            .create()
    }

    companion object {
        private const val TAG = "UnfinishedGameDialog"

        fun newInstance(requestKey: String): UnfinishedGameDialog =
            UnfinishedGameDialog().apply { this.requestKey = requestKey }

        fun isShown(fragmentManager: FragmentManager): Boolean = fragmentManager.findFragmentByTag(TAG) != null

        fun tag(): String = TAG
    }
}
