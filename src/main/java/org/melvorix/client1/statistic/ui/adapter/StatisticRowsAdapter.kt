package org.melvorix.client1.statistic.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.melvorix.client.ir.R

/** A statistic table's rows as lines of text, each [text] of its item; a tap hands the item to [onClick]. */
abstract class StatisticRowsAdapter<T>(
    private var items: List<T>,
    private val onClick: ((T) -> Unit)? = null,
) : RecyclerView.Adapter<StatisticRowsAdapter.Holder>() {

    abstract fun text(item: T): String

    fun update(items: List<T>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_statistic_row, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).text = text(item)
        onClick?.let { click -> holder.itemView.setOnClickListener { click(item) } }
    }

    override fun getItemCount() = items.size

    class Holder(view: TextView) : RecyclerView.ViewHolder(view)
}
