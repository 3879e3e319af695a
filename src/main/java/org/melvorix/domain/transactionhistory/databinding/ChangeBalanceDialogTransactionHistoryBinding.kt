/*
 * Holds the views of the change-balance dialog's layout: inflate builds the layout with no parent
 * and looks up the pay-in view and the list by id.
 */
package org.melvorix.domain.transactionhistory.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `change_balance_dialog_transaction_history`. */
class ChangeBalanceDialogTransactionHistoryBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val clPayIn: View,
    @JvmField val recyclerView: RecyclerView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater): ChangeBalanceDialogTransactionHistoryBinding {
            // With no parent, the layout params written on the root in the XML are not applied
            // until the caller adds the view somewhere.
            val root = inflater.inflate(R.layout.change_balance_dialog_transaction_history, null, false)
            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return ChangeBalanceDialogTransactionHistoryBinding(
                root as LinearLayout,
                root.findViewById(R.id.clPayIn),
                root.findViewById(R.id.recyclerView),
            )
        }
    }
}
