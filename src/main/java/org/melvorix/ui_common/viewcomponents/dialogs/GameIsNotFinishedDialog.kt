/*
 * Shows a three-button alert whose texts and request key are set once by newInstance and read back
 * from the delegated properties when the dialog is built. Each button ends in answer, which posts
 * a one-entry bundle to the parent fragment manager. The listener tells the choice by which key is
 * present, since the value is always true.
 */
package org.melvorix.ui_common.viewcomponents.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import arguments.StringBundleProperty

/**
 * Leaving a game with a round still running: continue it or leave. The answer comes back under the
 * request key as [RESULT_KEY_CONTINUE] or [RESULT_KEY_EXIT]; "don't show again" continues and turns
 * the warning off ([BaseActionDialogNew]).
 */
class GameIsNotFinishedDialog : AppCompatDialogFragment() {

    private var title: String by StringBundleProperty("TITLE")
    private var message: String by StringBundleProperty("MESSAGE")
    private var continueText: String by StringBundleProperty("CONTINUE_TEXT")
    private var exitText: String by StringBundleProperty("EXIT_TEXT")
    private var dontShowAgainText: String by StringBundleProperty("DONT_SHOW_AGAIN_TEXT")
    private var requestKey: String by StringBundleProperty("REQUEST_KEY")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(continueText) { _, _ -> answer(RESULT_KEY_CONTINUE) }
            .setNegativeButton(exitText) { _, _ -> answer(RESULT_KEY_EXIT) }
            .setNeutralButton(dontShowAgainText) { _, _ ->
                BaseActionDialogNew.disableDialog(requireContext())
                // This button sends the same answer as the positive button, after the call that
                // turns the warning off.
                answer(RESULT_KEY_CONTINUE)
            }
            .create()

    private fun answer(key: String) {
        // The request key is read at tap time, so newInstance must have set it. For example,
        // tapping exit sends a bundle holding only RESULT_KEY_EXIT = true under that key.
        parentFragmentManager.setFragmentResult(requestKey, bundleOf(key to true))
    }

    companion object {
        const val RESULT_KEY_CONTINUE = "GameIsNotFinishedDialog.RESULT_KEY_CONTINUE"
        const val RESULT_KEY_EXIT = "GameIsNotFinishedDialog.RESULT_KEY_EXIT"

        /**
         * The properties are assigned on the new instance after construction, and onCreateDialog
         * reads every one of them, so build the dialog through this factory.
         */
        fun newInstance(
            title: String,
            message: String,
            continueText: String,
            exitText: String,
            dontShowAgainText: String,
            requestKey: String,
        ): GameIsNotFinishedDialog = GameIsNotFinishedDialog().apply {
            this.title = title
            this.message = message
            this.continueText = continueText
            this.exitText = exitText
            this.dontShowAgainText = dontShowAgainText
            this.requestKey = requestKey
        }
    }
}
