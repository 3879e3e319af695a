/*
 * Shows a bottom sheet with two buttons. The chosen answer, together with the balance and product
 * ids kept as fragment arguments, is forwarded to WalletMoneyDialog. newInstance fills these
 * arguments and the dismiss listener before showing the sheet. Pressing a button opens the next
 * dialog, hands the listener over and clears it here, so dismissing this sheet afterwards does not
 * call it.
 */
package com.drarorix.slot.gamesingle

import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import com.drarorix.slot.R
import databinding.WalletMoneyChooseDialogBinding
import arguments.LongArgument
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment
import org.melvorix.ui_common.viewbinding.viewBinding

class WalletMoneyChooseDialog : BaseBottomSheetDialogFragment<WalletMoneyChooseDialogBinding>() {

    private var balanceId by LongArgument("balance_id", -1L)
    private var productId by LongArgument("product_id", -1L)
    /**
     * The listener is a plain field rather than an argument, so after the fragment is recreated it
     * is back to this empty lambda.
     */
    private var dismissListener: () -> Unit = {}
    override val binding by viewBinding(WalletMoneyChooseDialogBinding::inflate)

    override fun getContentBackgroundId(): Int = R.attr.contentBackground

    override fun getContainerId(): Int = R.id.parent

    override fun getTitle(): String = resources.getString(R.string.select_action)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Calls the caller's listener only if sendResult has not already replaced it with the
        // empty lambda.
        dismissListener()
    }

    override fun initViews() = binding.run {
        btnPositive.setTag(true)
        btnNegative.setTag(false)
        btnPositive.setOnClickListener { sendResult(true) }
        btnNegative.setOnClickListener { sendResult(false) }
    }

    private fun sendResult(result: Boolean) {
        WalletMoneyDialog.newInstance(
            requireActivity().supportFragmentManager,
            result,
            balanceId,
            productId,
            "",
            dismissListener
        )
        // The listener is handed over to the next dialog, so dismissing this one must not call it
        dismissListener = {}
        dismiss()
    }

    companion object {

        fun newInstance(
            fragmentManager: FragmentManager,
            balanceId: Long,
            productId: Long,
            dismissListener: () -> Unit
        ) {
            val dialog = WalletMoneyChooseDialog()
            dialog.balanceId = balanceId
            dialog.productId = productId
            dialog.dismissListener = dismissListener
            dialog.show(fragmentManager, WalletMoneyChooseDialog::class.java.simpleName)
        }

    }

}
