/*
 * Shows a country's sports as rows with a name, a games count and a check box, and hands the
 * sport's id to one callback on a row tap and to another on a box tap. ListAdapter compares each
 * submitted list with the shown one by id, then by whole-item equality, so only changed rows bind
 * again.
 */
package sportsadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.melvorix.client.R

/** A sport of a country's list: a tap opens it, its box marks it for opening with others. */
data class SportSelectItem(val id: Long, val name: String, val gamesCount: Long, val selected: Boolean)

class SportsAdapter(
    private val onItemClick: (Long) -> Unit,
    private val onSelectClick: (Long) -> Unit,
) : ListAdapter<SportSelectItem, SportsAdapter.Holder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_sport_select, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(getItem(position))

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.findViewById(R.id.sportName)
        private val count: TextView = view.findViewById(R.id.gamesCount)
        private val select: CheckBox = view.findViewById(R.id.select)

        // Listeners are set again on each bind, so a reused holder reports the id of the item it
        // shows now.
        fun bind(item: SportSelectItem) {
            name.text = item.name
            count.text = item.gamesCount.toString()
            // The box takes the item's selected flag on each bind, so a recycled row never keeps
            // another sport's tick.
            select.isChecked = item.selected
            itemView.setOnClickListener { onItemClick(item.id) }
            select.setOnClickListener { onSelectClick(item.id) }
        }
    }

    private object Diff : DiffUtil.ItemCallback<SportSelectItem>() {
        /**
         * The same id means the same sport's row; a change of name, count or selected then counts
         * as a content change and binds that row again.
         */
        override fun areItemsTheSame(oldItem: SportSelectItem, newItem: SportSelectItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: SportSelectItem, newItem: SportSelectItem) = oldItem == newItem
    }
}
