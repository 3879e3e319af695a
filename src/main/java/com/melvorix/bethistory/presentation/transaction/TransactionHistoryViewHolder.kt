/*
 * Fills one row of the transaction list from a TransactionItem and a remaining amount that the
 * caller computes and passes in.
 */
package com.melvorix.bethistory.presentation.transaction

import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.bethistory.R
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.onexcore.utils.MoneyFormatter
import transactionmodels.TransactionItem

/** One transaction of a bet: when, how much, and the stake left after it; rows end with a divider but the last. */
class TransactionHistoryViewHolder(view: View, private val dateFormatter: DateFormatter) : RecyclerView.ViewHolder(view) {

    /**
     * The views are looked up once when the holder is created and reused on each bind.
     */
    private val date: TextView = view.findViewById(R.id.tv_date)
    private val sum: TextView = view.findViewById(R.id.tv_sum)
    private val remaining: TextView = view.findViewById(R.id.tv_remaining)
    private val divider: View = view.findViewById(R.id.divider)

    fun bind(item: TransactionItem, remainingSum: Double, currencySymbol: String, state: TransactionHistoryAdapter.ItemState) {
        // The 12- or 24-hour clock is read from the device setting at each bind, so a change
        // applies to rows bound afterward.
        date.text = dateFormatter.formatDateTime(DateFormat.is24HourFormat(itemView.context), item.date)
        sum.text = MoneyFormatter.format(item.sum, currencySymbol)
        remaining.text = MoneyFormatter.format(remainingSum, currencySymbol)
        // Only FIRST and USUALLY show the divider and every other state hides it. It is set on
        // each bind because holders are reused for other rows.
        divider.isVisible = state == TransactionHistoryAdapter.ItemState.FIRST || state == TransactionHistoryAdapter.ItemState.USUALLY
    }
}
