/*
 * Shows the history types in rows of a single layout. Each row's text comes from NewHistoryTitles,
 * where totoIsHotJackpot picks the toto title, and its selected state comes from the model. Tap
 * handling is left to the base adapter, which is given itemClick.
 */
package com.melvorix.bethistory.presentation.history.adapters

import android.view.View
import android.widget.TextView
import com.melvorix.bethistory.R
import com.melvorix.bethistory.presentation.history.NewHistoryTitles
import com.melvorix.bethistory.presentation.history.models.BetHistoryTypeModel
import org.melvorix.ui_common.viewcomponents.recycler.BaseSingleItemRecyclerAdapterNew
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder

/** The history types to switch to, the shown one marked; a tap hands the type to [itemClick]. */
class BetHistoryTypeAdapter(
    items: List<BetHistoryTypeModel>,
    private val totoIsHotJackpot: Boolean,
    itemClick: (BetHistoryTypeModel) -> Unit,
) : BaseSingleItemRecyclerAdapterNew<BetHistoryTypeModel>(items, itemClick) {

    /**
     * One layout for all rows, whatever the viewType.
     */
    override fun getHolderLayout(viewType: Int): Int = R.layout.history_text_item

    override fun createViewHolder(view: View): BaseViewHolder<BetHistoryTypeModel> =
        object : BaseViewHolder<BetHistoryTypeModel>(view) {
            override fun bind(item: BetHistoryTypeModel) {
                (itemView as TextView).setText(NewHistoryTitles.title(item.betHistoryType, totoIsHotJackpot))
                // Set on every bind, so a reused row does not keep the mark of the type it showed
                // before.
                itemView.isSelected = item.selected
            }
        }
}
