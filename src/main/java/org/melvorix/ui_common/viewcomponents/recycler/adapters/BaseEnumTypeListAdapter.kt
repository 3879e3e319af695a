/*
 * Shows a fixed list of title rows, inflating one TextView layout for each row. It re-attaches the
 * click to the row's current item on every bind.
 */
package org.melvorix.ui_common.viewcomponents.recycler.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.melvorix.ui_common.R

/** A menu of [BaseEnumTypeItem]s, each a row with its title; a tap hands the item to [onClick]. */
class BaseEnumTypeListAdapter(
    private val items: List<BaseEnumTypeItem>,
    private val onClick: (BaseEnumTypeItem) -> Unit,
) : RecyclerView.Adapter<BaseEnumTypeListAdapter.Holder>() {

    /**
     * The root of the item_base_enum_type layout must be a TextView, or this cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_base_enum_type, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.setText(item.titleRes)
        // The listener is replaced on each bind, so a recycled row reports the item it now shows.
        holder.title.setOnClickListener { onClick(item) }
    }

    override fun getItemCount(): Int = items.size

    class Holder(val title: TextView) : RecyclerView.ViewHolder(title)
}
