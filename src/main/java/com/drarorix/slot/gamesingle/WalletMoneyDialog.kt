/*
 * Takes an amount and posts a transfer between a balance and a game's product to the aggregator
 * wallet endpoint. The result goes to the parent fragment manager under the request key as
 * RESULT_SUCCESS. The companion functions fill the arguments and show the dialog. The OK button
 * starts the transfer, and any dismissal calls the listener.
 */
package com.drarorix.slot.gamesingle

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import arguments.LongArgument
import arguments.StringBundleProperty
import com.drarorix.slot.R
import com.drarorix.slot.gameslist.repositories.SlotsWebService
import com.drarorix.slot.gameslist.repositories.WalletTransferRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import network.ServiceGenerator
import org.melvorix.ui_common.dependencies.DependenciesProvider
import com.drarorix.slot.gamesingle.di.SlotsDependencies

/**
 * Moves the amount the user enters between the balance and the game's wallet: to the game when
 * [openBalance] (pay in), back to the balance otherwise. The outcome goes back under the request key.
 */
class WalletMoneyDialog : AppCompatDialogFragment() {

    /**
     * Both ids default to -1 when the arguments lack them.
     */
    private var balanceId by LongArgument("balance_id", -1L)
    private var productId by LongArgument("product_id", -1L)
    private var requestKey: String by StringBundleProperty("REQUEST_KEY")
    /**
     * Stored in the arguments bundle, which the setter creates if needed. The getter throws if the
     * fragment has no arguments.
     */
    private var openBalance: Boolean
        get() = requireArguments().getBoolean("OPEN_BALANCE")
        set(value) = (arguments ?: Bundle().also { arguments = it }).putBoolean("OPEN_BALANCE", value)
    /**
     * A plain field, not an argument, so a recreated dialog holds the empty default.
     */
    private var dismissListener: () -> Unit = {}

    /**
     * Resolved on each access by casting the application and its dependencies. If either is not of
     * the expected type, this throws ClassCastException.
     */
    private val serviceGenerator: ServiceGenerator
        get() = ((requireActivity().application as DependenciesProvider).dependencies() as SlotsDependencies).serviceGenerator()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val amount = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            hint = getString(R.string.wallet_amount)
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(if (openBalance) R.string.wallet_pay_in else R.string.wallet_pay_out)
            .setView(amount)
            .setPositiveButton(R.string.wallet_confirm) { _, _ -> transfer(amount.text.toString().toDoubleOrNull() ?: 0.0) }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    private fun transfer(amount: Double) {
        // The manager and key are read now, because the dialog is dismissed before the response
        // arrives and its parent fragment manager would no longer be reachable then.
        val fragmentManager = parentFragmentManager
        val key = requestKey
        serviceGenerator.getService<SlotsWebService>()
            .transfer(WalletTransferRequest(balanceId, productId, amount, openBalance))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ fragmentManager.setFragmentResult(key, Bundle().apply { putBoolean(RESULT_SUCCESS, it.success == true) }) },
                { fragmentManager.setFragmentResult(key, Bundle().apply { putBoolean(RESULT_SUCCESS, false) }) })
    }

    /**
     * This runs for every dismissal, whichever button was pressed or if the dialog was cancelled.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener()
    }

    companion object {
        const val RESULT_SUCCESS = "RESULT_SUCCESS"

        /**
         * Same as newInstance, with a listener that does nothing.
         */
        fun show(fragmentManager: FragmentManager, openBalance: Boolean, balanceId: Long, productId: Long, requestKey: String) =
            newInstance(fragmentManager, openBalance, balanceId, productId, requestKey) {}

        /**
         * This shows the dialog itself instead of returning it. All arguments are set before show,
         * so onCreateDialog can read them.
         */
        fun newInstance(
            fragmentManager: FragmentManager,
            openBalance: Boolean,
            balanceId: Long,
            productId: Long,
            requestKey: String,
            dismissListener: () -> Unit,
        ) {
            WalletMoneyDialog().apply {
                this.openBalance = openBalance
                this.balanceId = balanceId
                this.productId = productId
                this.requestKey = requestKey
                this.dismissListener = dismissListener
            }.show(fragmentManager, WalletMoneyDialog::class.java.simpleName)
        }
    }
}
