/*
 * Holds the history rows for a RecyclerView in three sections, in order: an optional totals
 * header, the bets, and an optional progress row. The header, the bet list and the loadMore flag
 * are the shared state. getItemCount and getItemViewType work out each position's section from
 * them, and every change calls notifyDataSetChanged, so the whole list is bound again. Bet rows
 * use one of two holders, chosen by compact, and the paging cursor comes from the last bet.
 */
package com.melvorix.bethistory.presentation.history.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.bethistory.R
import com.melvorix.domain.bethistory.model.GeneralBetInfo
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.onexcore.utils.MoneyFormatter
import historyentries.BetHistoryEntry
import org.melvorix.ui_common.utils.IconsHelper

/**
 * The history list: the period's totals on top when there are any (a tap opens them in full,
 * [headerClickListener]), a row per bet ([compact] rows in the compact mode), and a progress row
 * at the end while the next page loads.
 */
class HistoryAdapter(
    private val compact: Boolean,
    private val dateFormatter: DateFormatter,
    private val itemClickListener: (HistoryItem) -> Unit,
    private val subscribeClickListener: (HistoryItem) -> Unit,
    private val saleClickListener: (HistoryItem) -> Unit,
    private val moreClickListener: (HistoryItem) -> Unit,
    private val iconsHelper: IconsHelper,
    private val headerClickListener: (GeneralBetInfo) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Bets in the order shown. A bet's adapter position minus headerCount is its index here.
     */
    private val items = mutableListOf<BetHistoryEntry>()
    /**
     * Null means no header row.
     */
    private var header: GeneralBetInfo? = null
    /**
     * True adds one progress row after the last bet.
     */
    private var loadMore = false

    /**
     * toList hands out a copy, so callers cannot change the adapter's list.
     */
    fun getItems(): List<BetHistoryEntry> = items.toList()

    /** The paging cursor: the id of the last bet shown, "" while there is none. */
    fun getLastBetId(): String = items.lastOrNull()?.historyItem?.betId.orEmpty()

    /**
     * Replaces all bets but keeps the header and the progress row as they are.
     */
    fun setItems(newItems: List<BetHistoryEntry>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * Appends a page as given; a bet already shown is added a second time.
     */
    fun addItems(newItems: List<BetHistoryEntry>) {
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /** Replaces the shown row of the same bet; a bet not shown is left out. */
    fun updateItem(item: BetHistoryEntry) {
        // Matched by betId; -1 when no row has it, and then nothing changes.
        val index = items.indexOfFirst { it.historyItem.betId == item.historyItem.betId }
        if (index >= 0) {
            items[index] = item
            notifyDataSetChanged()
        }
    }

    /**
     * Removes every row with that id and redraws only when at least one was removed.
     */
    fun removeItem(betId: String) {
        if (items.removeAll { it.historyItem.betId == betId }) notifyDataSetChanged()
    }

    /**
     * Replaces any earlier header.
     */
    fun addHeader(info: GeneralBetInfo) {
        header = info
        notifyDataSetChanged()
    }

    /**
     * Empties the bets and the header but leaves the progress row as it is.
     */
    fun clear() {
        items.clear()
        header = null
        notifyDataSetChanged()
    }

    fun setLoadMore(show: Boolean) {
        // Redraws only on a real change, so repeated calls with the same value cost nothing.
        if (loadMore != show) {
            loadMore = show
            notifyDataSetChanged()
        }
    }

    private val headerCount get() = if (header != null) 1 else 0

    /**
     * Example: a header, 10 bets and loading give 1 + 10 + 1 = 12 rows.
     */
    override fun getItemCount(): Int = headerCount + items.size + if (loadMore) 1 else 0

    /**
     * Example: with a header and 10 bets, position 0 is the header, 1 to 10 are bets, and 11 is
     * the progress row.
     */
    override fun getItemViewType(position: Int): Int = when {
        position < headerCount -> TYPE_HEADER
        position - headerCount < items.size -> TYPE_BET
        else -> TYPE_LOAD_MORE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // compact is a val, so every bet row this adapter creates uses the same holder class.
            TYPE_BET -> if (compact) CompactEventViewHolder(
                inflater.inflate(R.layout.event_item, parent, false),
                itemClickListener, subscribeClickListener, moreClickListener, dateFormatter,
            ) else EventViewHolder(
                inflater.inflate(R.layout.item_bet_history, parent, false), iconsHelper,
                itemClickListener, subscribeClickListener, saleClickListener, moreClickListener, dateFormatter,
            )
            // Anything not a bet or a header gets a plain holder for the progress layout.
            TYPE_HEADER -> HeaderViewHolder(inflater.inflate(R.layout.history_general_info_header, parent, false))
            else -> object : RecyclerView.ViewHolder(inflater.inflate(R.layout.history_load_more, parent, false)) {}
        }
    }

    /**
     * The progress holder matches no branch because it needs no binding. Bet holders shift past
     * the header; for example, position 3 with a header reads items[2].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is EventViewHolder -> holder.bind(items[position - headerCount])
            is CompactEventViewHolder -> holder.bind(items[position - headerCount])
            is HeaderViewHolder -> header?.let { info ->
                holder.bind(info)
                // Set on every bind, so a click hands over the header being shown.
                holder.itemView.setOnClickListener { headerClickListener(info) }
            }
        }
    }

    /** The period's totals: how many bets, their stakes, what they paid and what is unsettled. */
    private class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * One text view holds all four totals.
         */
        private val text: TextView = view.findViewById(R.id.tv_general_info)

        /**
         * Each amount is formatted with the header's currency, and the count is passed
         * unformatted.
         */
        fun bind(info: GeneralBetInfo) {
            text.text = text.context.getString(
                R.string.history_general_info,
                info.count,
                MoneyFormatter.format(info.betsSum, info.currency),
                MoneyFormatter.format(info.payoutWithSellSum, info.currency),
                MoneyFormatter.format(info.unsettledSum, info.currency),
            )
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_BET = 1
        /**
         * Only their being distinct matters: getItemViewType returns them and onCreateViewHolder
         * switches on them.
         */
        const val TYPE_LOAD_MORE = 3
    }
}
