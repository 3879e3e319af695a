/*
 * Shows the new account's details in one message. newInstance sets the five values through the
 * property delegates. onCreateDialog builds up to three lines from them and joins them with line
 * breaks under a single OK button.
 */
package org.melvorix.registration.registration.ui.registration.dialogs.registration

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import arguments.BooleanArgDelegate
import arguments.LongArgument
import arguments.StringBundleProperty
import org.melvorix.registration.R

/** The account a registration opened: its id and password, the phone and, where one was opened, the bonus account. */
class SuccessfulRegistrationDialog : DialogFragment() {

    private var userId by LongArgument("USER_ID")
    private var password by StringBundleProperty("PASSWORD")
    private var phone by StringBundleProperty("PHONE")
    private var visibleBonus by BooleanArgDelegate("VISIBLE_BONUS")
    private var bonusAccountId by LongArgument("BONUS_ACCOUNT_ID")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The account line is always present; the phone line is dropped when the phone is empty
        // and the bonus line when visibleBonus is false, so with both dropped only one line
        // remains.
        val lines = listOfNotNull(
            getString(R.string.registration_account, userId, password),
            phone.takeIf { it.isNotEmpty() }?.let { getString(R.string.registration_account_phone, it) },
            getString(R.string.registration_bonus_account, bonusAccountId).takeIf { visibleBonus },
        )
        // The OK button has no listener of its own; AlertDialog closes the dialog when it is
        // tapped.
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.registration_successful)
            .setMessage(lines.joinToString("\n"))
            .setPositiveButton(R.string.ok, null)
            .create()
    }

    companion object {
        const val TAG = "SuccessfulRegistrationDialog"

        fun newInstance(userId: Long, pass: String, phone: String, visibleBonus: Boolean, bonusAccountId: Long) =
            SuccessfulRegistrationDialog().apply {
                this.userId = userId
                this.password = pass
                this.phone = phone
                this.visibleBonus = visibleBonus
                this.bonusAccountId = bonusAccountId
            }
    }
}
