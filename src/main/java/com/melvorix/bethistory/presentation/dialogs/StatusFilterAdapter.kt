/*
 * Shows each status of the filter as a row with its name and a tick taken from the item's checked
 * flag. The adapter never changes the flags itself. update redraws every row, since it does not
 * know which ticks moved.
 */
package com.melvorix.bethistory.presentation.dialogs

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.melvorix.bethistory.R
import com.melvorix.domain.bethistory.model.BetHistoryFilterItem
import couponutils.CouponStatusMapper
import org.melvorix.ui_common.viewcomponents.recycler.BaseSingleItemRecyclerAdapterNew
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder

/** The statuses of the status filter with their ticks; a tap hands the status to [itemClick]. */
class StatusFilterAdapter(
    items: List<BetHistoryFilterItem>,
    itemClick: (BetHistoryFilterItem) -> Unit,
) : BaseSingleItemRecyclerAdapterNew<BetHistoryFilterItem>(items, itemClick) {

    /** Shows the ticks again after the items changed them. */
    fun update() = notifyDataSetChanged()

    override fun getHolderLayout(viewType: Int): Int = R.layout.history_filter_item

    override fun createViewHolder(view: View): BaseViewHolder<BetHistoryFilterItem> =
        object : BaseViewHolder<BetHistoryFilterItem>(view) {
            private val title: TextView = view.findViewById(R.id.title)
            private val checkBox: CheckBox = view.findViewById(R.id.check_box)

            override fun bind(item: BetHistoryFilterItem) {
                // The status name comes from the shared coupon status mapper, so it reads the same
                // as elsewhere.
                title.setText(CouponStatusMapper.getNameResId(item.status))
                checkBox.isChecked = item.checked
                // The box takes no tap, so the row receives the click and hands it to itemClick.
                // The tick changes only through the item's flag and a later redraw.
                checkBox.isClickable = false
            }
        }
}
