package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import arguments.StringBundleProperty
import org.melvorix.appupdate.impl.R

/**
 * A question with one action. The action is answered by an empty fragment result under
 * [requestKey]; the texts and the key are arguments, so a recreated dialog still answers.
 */
class ActionDialog : AppCompatDialogFragment() {

    private var title by StringBundleProperty(TITLE_KEY)
    private var message by StringBundleProperty(MESSAGE_KEY)
    private var positive by StringBundleProperty(POSITIVE_KEY)
    private var requestKey by StringBundleProperty(REQUEST_KEY)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positive) { _, _ -> setFragmentResult(requestKey, bundleOf()) }
            .setNegativeButton(R.string.app_update_cancel, null)
            .create()

    companion object {
        private const val TITLE_KEY = "title"
        private const val MESSAGE_KEY = "message"
        private const val POSITIVE_KEY = "positive"
        private const val REQUEST_KEY = "request_key"

        fun show(fragmentManager: FragmentManager, title: String, message: String, positive: String, requestKey: String) {
            if (fragmentManager.findFragmentByTag(requestKey) != null) return
            ActionDialog().apply {
                this.title = title
                this.message = message
                this.positive = positive
                this.requestKey = requestKey
            }.show(fragmentManager, requestKey)
        }
    }
}
