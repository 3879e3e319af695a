package org.melvorix.toto.adapters

import android.view.View
import android.widget.CheckedTextView
import org.melvorix.domain.toto.model.TotoType
import org.melvorix.toto.R
import org.melvorix.ui_common.viewcomponents.recycler.BaseSingleItemRecyclerAdapterNew
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder
import extensions.getTotoTitle

/**
 * A row of the toto choice. [outcomesCount] and [isNew] come with the row from its caller; the row
 * shows the toto's name, checked when it is the current one.
 */
class TotoTypeItem(
    val totoType: TotoType,
    val isChecked: Boolean,
    val outcomesCount: Int,
    val isNew: Boolean,
)

class TotoTypeAdapter(
    private val onClickItemAction: (TotoType) -> Unit,
) : BaseSingleItemRecyclerAdapterNew<TotoTypeItem>(itemClick = { onClickItemAction(it.totoType) }) {

    fun setItems(items: List<TotoTypeItem>) = update(items)

    override fun getHolderLayout(viewType: Int): Int = R.layout.item_toto_type

    override fun createViewHolder(view: View): BaseViewHolder<TotoTypeItem> = Holder(view)

    private class Holder(itemView: View) : BaseViewHolder<TotoTypeItem>(itemView) {
        override fun bind(item: TotoTypeItem) {
            val row = itemView as CheckedTextView
            row.text = row.context.getTotoTitle(item.totoType)
            row.isChecked = item.isChecked
        }
    }
}
