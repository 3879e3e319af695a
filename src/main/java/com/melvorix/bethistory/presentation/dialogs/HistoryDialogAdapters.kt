package com.melvorix.bethistory.presentation.dialogs

import android.view.View
import android.widget.TextView
import com.melvorix.bethistory.R
import com.melvorix.domain.bethistory.model.DateFilterType
import org.melvorix.ui_common.viewcomponents.recycler.BaseSingleItemRecyclerAdapterNew
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder

/** The actions of a history item's menu; a tap hands the action to [itemClick]. */
class HistoryMenuAdapter(
    items: List<HistoryMenuItemType>,
    itemClick: (HistoryMenuItemType) -> Unit,
) : BaseSingleItemRecyclerAdapterNew<HistoryMenuItemType>(items, itemClick) {

    override fun getHolderLayout(viewType: Int): Int = R.layout.history_text_item

    override fun createViewHolder(view: View): BaseViewHolder<HistoryMenuItemType> =
        object : BaseViewHolder<HistoryMenuItemType>(view) {
            override fun bind(item: HistoryMenuItemType) {
                (itemView as TextView).setText(item.titleRes)
            }
        }
}

/** The date filter's choices; a tap hands the choice to [itemClick]. */
class DateFilterAdapter(
    items: List<DateFilterType>,
    itemClick: (DateFilterType) -> Unit,
) : BaseSingleItemRecyclerAdapterNew<DateFilterType>(items, itemClick) {

    override fun getHolderLayout(viewType: Int): Int = R.layout.history_text_item

    override fun createViewHolder(view: View): BaseViewHolder<DateFilterType> =
        object : BaseViewHolder<DateFilterType>(view) {
            override fun bind(item: DateFilterType) {
                (itemView as TextView).setText(dateFilterName(item))
            }
        }
}

/** The name of a date filter choice, which the history also shows as the chosen period. */
fun dateFilterName(type: DateFilterType): Int = when (type) {
    DateFilterType.FULL -> R.string.date_filter_full
    DateFilterType.CUSTOM -> R.string.date_filter_custom
    DateFilterType.SEND_HISTORY -> R.string.date_filter_send_history
}
