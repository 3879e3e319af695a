package org.melvorix.ui_common.viewcomponents.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import arguments.StringBundleProperty

/**
 * A question with a positive and a negative answer. The answer goes back as a fragment result
 * to the fragment manager the dialog was shown on: the positive one under the request key, the
 * negative one (or closing the dialog without an answer) under [dismissRequestKey].
 */
open class BaseActionDialog() : AppCompatDialogFragment() {

    private var title: String by StringBundleProperty("TITLE")
    private var message: String by StringBundleProperty("MESSAGE")
    private var requestKey: String by StringBundleProperty("REQUEST_KEY")
    private var positiveText: String by StringBundleProperty("POSITIVE_TEXT")
    private var negativeText: String by StringBundleProperty("NEGATIVE_TEXT")
    private var neutralText: String by StringBundleProperty("NEUTRAL_TEXT")

    /**
     * For a subclass that answers in its own terms ([onPositiveClick], [onNegativeClick]);
     * [neutralText], when not empty, adds a third button (see [onNeutralClick]). The theme
     * follows the app's, so [isDarkTheme] changes nothing; with [requireAnswer] back and a touch
     * outside do not close the dialog.
     */
    constructor(
        title: String,
        message: String,
        requestKey: String,
        positiveText: String,
        negativeText: String,
        neutralText: String,
        isDarkTheme: Boolean,
        requireAnswer: Boolean,
    ) : this() {
        this.title = title
        this.message = message
        this.requestKey = requestKey
        this.positiveText = positiveText
        this.negativeText = negativeText
        this.neutralText = neutralText
        isCancelable = !requireAnswer
    }

    open fun onPositiveClick() {
        parentFragmentManager.setFragmentResult(requestKey, Bundle())
    }

    open fun onNegativeClick() {
        sendDismissed()
    }

    /** The third answer goes back under [secondaryRequestKey]; a caller that does not listen for it just sees the dialog close. */
    open fun onNeutralClick() {
        parentFragmentManager.setFragmentResult(secondaryRequestKey(requestKey), Bundle())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveText) { _, _ -> onPositiveClick() }
            .setNegativeButton(negativeText) { _, _ -> onNegativeClick() }
            .apply { if (neutralText.isNotEmpty()) setNeutralButton(neutralText) { _, _ -> onNeutralClick() } }
            .create()

    /** Back or a touch outside; not called when the dialog goes away with its activity. */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        sendDismissed()
    }

    private fun sendDismissed() {
        parentFragmentManager.setFragmentResult(dismissRequestKey(requestKey), Bundle())
    }

    companion object {
        private const val TAG = "BaseActionDialog"

        fun dismissRequestKey(requestKey: String): String = "$requestKey.DISMISSED"

        fun secondaryRequestKey(requestKey: String): String = "$requestKey.SECONDARY"

        fun show(
            title: String,
            message: String,
            fragmentManager: FragmentManager,
            requestKey: String,
            positiveText: String,
            negativeText: String = "",
            neutralText: String = "",
        ) {
            BaseActionDialog().apply {
                this.title = title
                this.message = message
                this.requestKey = requestKey
                this.positiveText = positiveText
                this.negativeText = negativeText
                this.neutralText = neutralText
            }.show(fragmentManager, TAG)
        }
    }
}
