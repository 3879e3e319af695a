package org.melvorix.feature.one_click.presentation

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import org.melvorix.client.R
import org.melvorix.client1.App
import rx.applySingleSchedulers

/**
 * Asks before turning quick bet on: the game screen turns it off itself, but shows this dialog
 * when the user wants it on, since a quick bet is placed with one tap and skips the coupon. The
 * stake typed here is kept for the currency of the balance the bets go from; with none typed,
 * quick bet stays off.
 */
class OneClickBetDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val stake = EditText(requireContext()).apply {
            id = R.id.quickBetStake
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            setHint(R.string.quick_bet_stake)
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.cyber_quick_bet)
            .setMessage(R.string.one_click_bet_message)
            .setView(stake)
            .setPositiveButton(R.string.yes) { _, _ ->
                stake.text.toString().toDoubleOrNull()?.takeIf { it > 0 }?.let(::turnOn)
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    private fun turnOn(stake: Double) {
        val dependencies = (requireActivity().application as App).dependencies
        dependencies.balanceInteractor().lastBalance().applySingleSchedulers().subscribe({ balance ->
            dependencies.betSettingsInteractor().setQuickBetValue(balance.currencyId, stake)
            dependencies.quickBetStateProvider().setQuickBetEnabled(true)
        }, Throwable::printStackTrace)
    }

    companion object {
        private const val TAG = "OneClickBetDialog"

        fun show(fragmentManager: FragmentManager) = OneClickBetDialog().show(fragmentManager, TAG)
    }
}
