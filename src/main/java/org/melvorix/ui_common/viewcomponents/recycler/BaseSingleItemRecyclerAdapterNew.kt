package org.melvorix.ui_common.viewcomponents.recycler

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of one kind of row: the subclass names the row's layout and holder; a tap on a row
 * hands its item to [itemClick]. The click is set before the holder binds, so a holder may set
 * its own.
 */
abstract class BaseSingleItemRecyclerAdapterNew<T>(
    items: List<T> = emptyList(),
    private val itemClick: (T) -> Unit = {},
) : RecyclerView.Adapter<BaseViewHolder<T>>() {

    protected val items: MutableList<T> = items.toMutableList()

    abstract fun createViewHolder(view: View): BaseViewHolder<T>

    abstract fun getHolderLayout(viewType: Int): Int

    @SuppressLint("NotifyDataSetChanged")
    open fun update(items: List<T>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> =
        createViewHolder(LayoutInflater.from(parent.context).inflate(getHolderLayout(viewType), parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        val item = items[position]
        holder.itemView.setOnClickListener { itemClick(item) }
        holder.bind(item)
    }

    override fun getItemCount(): Int = items.size
}
