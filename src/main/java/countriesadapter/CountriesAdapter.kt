/*
 * Shows countries as chips in a RecyclerView. Submitted lists are diffed by id, and each chip
 * shows its name, is marked when selected and reports its id on click.
 */
package countriesadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.melvorix.client.R

/** A country of the strip above a country's sports; the chosen one is marked. */
data class CountryItem(val id: Int, val name: String, val selected: Boolean)

class CountriesAdapter(
    private val onCountryClick: (Int) -> Unit,
) : ListAdapter<CountryItem, CountriesAdapter.Holder>(Diff) {

    /**
     * The layout's root must be a TextView, or the cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_country_chip, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.view.text = item.name
        holder.view.isSelected = item.selected
        // Set again on every bind, so a reused holder reports the id of the item it now shows.
        holder.view.setOnClickListener { onCountryClick(item.id) }
    }

    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

    private object Diff : DiffUtil.ItemCallback<CountryItem>() {
        /**
         * A chip with the same id whose name or selection changed is rebound in place rather than
         * replaced.
         */
        override fun areItemsTheSame(oldItem: CountryItem, newItem: CountryItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: CountryItem, newItem: CountryItem) = oldItem == newItem
    }
}
