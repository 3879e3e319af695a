/*
 * Shows a mixed list in which each item's type picks one of four delegates. Callers replace the
 * whole list through setItems and read it back through currentItemsList. Payout rows are pairs: an
 * OutPayModel and a currency string that is passed with the sum to MoneyFormatter.
 */
package org.melvorix.feature.transactionhistory.view.adapter

import android.annotation.SuppressLint
import categories.RulesCategory
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.onexcore.utils.MoneyFormatter
import org.melvorix.domain.transactionhistory.databinding.ItemOutpayBinding
import org.melvorix.domain.transactionhistory.models.OutPayModel

/**
 * The balance management list: the category rows, the history's title, and the history by day;
 * within a day, the transactions, each with the currency of its balance.
 */
class TransactionHistoryAdapter(
    dateFormatter: DateFormatter,
    onItemClick: (RulesCategory) -> Unit = {},
) : ListDelegationAdapter<List<Any>>() {

    init {
        // Set before any delegate is added, so the adapter starts with an empty list instead of
        // none.
        items = emptyList()
        // The manager asks each delegate in the order added, and the first delegate that accepts
        // an item draws it.
        delegatesManager
            .addDelegate(balanceManagementCategorySimpleDelegate(onItemClick))
            .addDelegate(balanceManagementHeaderItemDelegate())
            .addDelegate(balanceManagementTransactionHistoryDelegate(dateFormatter))
            .addDelegate(outPayDelegate())
    }

    // Returns an empty list instead of null for callers.
    val currentItemsList: List<Any> get() = items.orEmpty()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<Any>) {
        items = list
        // Redraws every row, because no diff is made between the old and new lists.
        notifyDataSetChanged()
    }

    // Accepts any Pair whose first element is an OutPayModel; the callers must supply a String as
    // the second element.
    private fun outPayDelegate() = adapterDelegateViewBinding<Pair<OutPayModel, String>, Any, ItemOutpayBinding>(
        viewBinding = { layoutInflater, parent -> ItemOutpayBinding.inflate(layoutInflater, parent, false) },
        on = { item, _, _ -> item is Pair<*, *> && item.first is OutPayModel },
    ) {
        bind {
            binding.tvOutPayTitle.text = item.first.title
            // The pair's second element is the currency that MoneyFormatter formats the sum in.
            binding.tvOutPaySum.text = MoneyFormatter.format(item.first.sum, item.second)
        }
    }
}
