/*
 * Shows one selectable limit row. Each SetLimitItem's limit appears as money in the holder's
 * currency on a radio button, and a tap on the row passes that item back through itemClick.
 */
package org.melvorix.finsecurity.set_limit

import android.view.View
import com.melvorix.onexcore.utils.MoneyFormatter
import databinding.ItemSetLimitBinding
import limitmodels.SetLimitItem
import org.melvorix.finsecurity.R
import org.melvorix.ui_common.utils.setClickListener
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder

class SetLimitViewHolder(
    view: View,
    private val currency: String,
    private val itemClick: (SetLimitItem) -> Unit,
) : BaseViewHolder<SetLimitItem>(view) {

    private val binding = ItemSetLimitBinding.bind(view)

    /**
     * The checked state comes only from item.checked on each bind, and nothing here changes it
     * after a tap.
     */
    override fun bind(item: SetLimitItem) = with(binding) {
        radioButton.text = MoneyFormatter.format(item.limit, currency)
        radioButton.isChecked = item.checked
        root.setClickListener { itemClick(item) }
    }

    companion object {
        val layoutRes = R.layout.set_item
    }
}
