package org.melvorix.feed.linelive.presentation.champs.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import feedfilter.FeedItem
import org.melvorix.client.R

/**
 * The champ rows of a feed. With multiselect on, each row shows a box that marks the champ;
 * otherwise a tap on the row opens it.
 */
class ChampsFeedAdapter(
    delegatesManager: AdapterDelegatesManager<List<FeedItem>>,
    private val onChampClicked: (FeedItem) -> Unit,
    private val onChampSelected: (Long) -> Unit,
    private val onChampUnselected: (Long) -> Unit,
    @Suppress("unused") private val onAllChampsUnselected: () -> Unit,
) : ListDelegationAdapter<List<FeedItem>>(delegatesManager) {

    private var selectable = false
    private var selectedIds: Set<Long> = emptySet()

    init {
        delegatesManager.addDelegate(ChampDelegate())
        items = emptyList()
    }

    var adapterItems: List<FeedItem>
        get() = items.orEmpty()
        set(value) {
            items = value
            notifyDataSetChanged()
        }

    fun setSelectable(selectable: Boolean) {
        if (this.selectable == selectable) return
        this.selectable = selectable
        notifyDataSetChanged()
    }

    fun setSelectedItems(ids: Set<Long>) {
        if (selectedIds == ids) return
        selectedIds = ids
        notifyDataSetChanged()
    }

    /** Redraws the rows of [ids] as marked ([added]) or not. */
    fun updateById(ids: Set<Long>, added: Boolean) {
        selectedIds = if (added) selectedIds + ids else selectedIds - ids
        adapterItems.forEachIndexed { position, item -> if (item.id in ids) notifyItemChanged(position) }
    }

    private inner class ChampDelegate : AdapterDelegate<List<FeedItem>>() {

        override fun isForViewType(items: List<FeedItem>, position: Int) = true

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_champ_feed, parent, false)) {}

        override fun onBindViewHolder(
            items: List<FeedItem>,
            position: Int,
            holder: RecyclerView.ViewHolder,
            payloads: MutableList<Any>,
        ) {
            val item = items[position]
            val box = holder.itemView.findViewById<CheckBox>(R.id.multiSelectView)
            holder.itemView.findViewById<TextView>(R.id.titleView).text = "${item.name} (${item.count})"
            box.isVisible = selectable
            box.setOnCheckedChangeListener(null)
            box.isChecked = item.id in selectedIds
            box.setOnCheckedChangeListener { _, checked -> if (checked) onChampSelected(item.id) else onChampUnselected(item.id) }
            holder.itemView.setOnClickListener { onChampClicked(item) }
        }
    }
}
