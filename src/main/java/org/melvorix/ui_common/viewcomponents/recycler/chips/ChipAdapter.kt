package org.melvorix.ui_common.viewcomponents.recycler.chips

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip

/**
 * Chips of (key, title) pairs: each shows its title and hands its key to [onChipClick]; the chip
 * tapped last is the checked one.
 */
class ChipAdapter(private val onChipClick: (String) -> Unit) : RecyclerView.Adapter<ChipAdapter.Holder>() {

    private var items: List<Pair<String, String>> = emptyList()
    private var checked = 0

    fun update(items: List<Pair<String, String>>) {
        this.items = items
        checked = 0
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(Chip(parent.context).apply { isCheckable = true })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val (key, title) = items[position]
        holder.chip.text = title
        holder.chip.isChecked = position == checked
        holder.chip.setOnClickListener {
            checked = holder.bindingAdapterPosition
            notifyDataSetChanged()
            onChipClick(key)
        }
    }

    /** Checks the chip at [position] as a tap would, without telling [onChipClick]. */
    fun setChecked(position: Int) {
        checked = position
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    class Holder(val chip: Chip) : RecyclerView.ViewHolder(chip)
}

/** Checks the chip at [position] and brings it into sight with [scrollTo]. */
fun ChipAdapter.setActiveItem(scrollTo: (Int) -> Unit, position: Int) {
    setChecked(position)
    scrollTo(position)
}
