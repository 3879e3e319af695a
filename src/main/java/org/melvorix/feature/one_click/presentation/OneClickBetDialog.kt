package org.melvorix.feature.one_click.presentation

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import org.melvorix.client.R
import org.melvorix.client1.App

/**
 * Asks before turning quick bet on: the game screen turns it off itself, but shows this dialog
 * when the user wants it on, since a quick bet is placed with one tap and skips the coupon.
 */
class OneClickBetDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.cyber_quick_bet)
            .setMessage(R.string.one_click_bet_message)
            .setPositiveButton(R.string.yes) { _, _ ->
                (requireActivity().application as App).dependencies.quickBetStateProvider().setQuickBetEnabled(true)
            }
            .setNegativeButton(R.string.cancel, null)
            .create()

    companion object {
        private const val TAG = "OneClickBetDialog"

        fun show(fragmentManager: FragmentManager) = OneClickBetDialog().show(fragmentManager, TAG)
    }
}
