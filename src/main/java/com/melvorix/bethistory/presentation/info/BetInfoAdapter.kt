/*
 * Feeds a list of event items into a RecyclerView, inflating bet_info_item for each new row and
 * giving every BetInfoViewHolder the same types, helpers, click callbacks and date formatter the
 * adapter was built with. setItems replaces the whole list and redraws. onBindViewHolder pairs
 * each item with an ItemState worked out from its position, so the holder can tell edge rows from
 * middle ones.
 */
package com.melvorix.bethistory.presentation.info

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melvorix.domain.bethistory.model.BetHistoryType
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.zip.model.EventItem
import com.melvorix.zip.model.coupon.CouponType

import org.melvorix.ui_common.providers.ImageUtilitiesProvider

import org.melvorix.ui_common.utils.IconsHelper
import com.melvorix.bethistory.R.layout as SaleCouponLayouts

class BetInfoAdapter(
    private val betHistoryType: BetHistoryType,
    private val couponType: CouponType,
    private val iconsHelper: IconsHelper,
    private val imageUtilitiesProvider: ImageUtilitiesProvider,
    private val itemClickListener: (EventItem) -> Unit,
    private val alternativeInfoClickListener: (Long) -> Unit,
    private val dateFormatter: DateFormatter
) : RecyclerView.Adapter<BetInfoViewHolder>() {

    /**
     * The adapter's own copy of the rows. setItems copies references into it, so later changes to
     * the caller's list don't show here until setItems is called again.
     */
    private val items = mutableListOf<EventItem>()

    override fun getItemCount() = items.size

    /**
     * Cases are checked in order. With 3 items, position 0 gives FIRST, 2 gives LAST and 1 gives
     * USUALLY. A single item is always SOLE, and with 2 items there is no USUALLY row.
     */
    fun getItemState(position: Int): ItemState = when {
        items.size == 1 -> ItemState.SOLE
        items.size > 1 && position == 0 -> ItemState.FIRST
        items.size > 1 && position == items.size - 1 -> ItemState.LAST
        else -> ItemState.USUALLY
    }

    override fun onBindViewHolder(holder: BetInfoViewHolder, position: Int) {
        holder.bind(items[position], getItemState(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BetInfoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(SaleCouponLayouts.bet_info_item, parent, false)
        return BetInfoViewHolder(
            view,
            betHistoryType,
            couponType,
            iconsHelper,
            imageUtilitiesProvider,
            itemClickListener,
            alternativeInfoClickListener,
            dateFormatter
        )
    }

    fun setItems(data: List<EventItem>) {
        items.apply {
            clear()
            addAll(data)
        }
        // Refreshes the whole list with no diffing, so every visible row is bound again.
        notifyDataSetChanged()
    }

    enum class ItemState {
        SOLE,
        FIRST,
        USUALLY,
        LAST
    }
}
