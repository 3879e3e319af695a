/*
 * Lists a bet's transactions in a RecyclerView, showing for each row how much of the bet sum
 * remains after it and where the row sits in the list. updateItems must run before any bind,
 * because binding reads the lateinit bet for its currencySymbol and betSum.
 */
package com.melvorix.bethistory.presentation.transaction

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.onexcore.utils.DateFormatter
import transactionmodels.TransactionItem
import com.melvorix.bethistory.R.layout as SaleCouponLayouts

class TransactionHistoryAdapter(private val dateFormatter: DateFormatter) :
    RecyclerView.Adapter<TransactionHistoryViewHolder>() {

    private val items = mutableListOf<TransactionItem>()
    private lateinit var item: HistoryItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionHistoryViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(SaleCouponLayouts.bet_transaction_item, parent, false)
        return TransactionHistoryViewHolder(view, dateFormatter)
    }

    override fun onBindViewHolder(holder: TransactionHistoryViewHolder, position: Int) {
        val remainingSum = getRemainingSum(position)
        holder.bind(items[position], remainingSum, item.currencySymbol, getItemState(position))
    }

    override fun getItemCount(): Int = items.size

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * reach the adapter.
     */
    fun updateItems(items: List<TransactionItem>, item: HistoryItem) {
        this.item = item
        this.items.clear()
        this.items.addAll(items)
    }

    /**
     * Example: a single row is SOLE; three rows give FIRST, USUALLY, LAST.
     */
    fun getItemState(position: Int): ItemState = when {
        items.size == 1 -> ItemState.SOLE
        items.size > 1 && position == 0 -> ItemState.FIRST
        items.size > 1 && position == items.size - 1 -> ItemState.LAST
        else -> ItemState.USUALLY
    }

    /**
     * Subtracts the sums of rows 0 through position from betSum: with betSum 100 and sums 20 and
     * 30, row 0 gets 80 and row 1 gets 50.
     */
    fun getRemainingSum(position: Int): Double = item.betSum - items
        .filterIndexed { index, _ -> index <= position }
        .map { it.sum }.sum()

    enum class ItemState { SOLE, FIRST, USUALLY, LAST }
}
