/*
 * Lists results types as single-choice rows, checking the one equal to current; setData replaces
 * both and redraws every row, and a tap reports the row's position rather than its type.
 */
package org.melvorix.feed.results.presentation.screen.dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import org.melvorix.domain.betting.result.models.ResultsScreenType

/** The results types, the current one checked; a tap tells its position. */
class ResultsTypeAdapter(private val onClick: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var current: ResultsScreenType? = null
    private var types: List<ResultsScreenType> = emptyList()

    fun setData(current: ResultsScreenType, types: List<ResultsScreenType>) {
        this.current = current
        this.types = types
        // Redraws every row, since any change of current moves the check mark.
        notifyDataSetChanged()
    }

    override fun getItemCount() = types.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_single_choice, parent, false),
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = types[position]
        (holder.itemView as CheckedTextView).apply {
            setText(type.title)
            isChecked = type == current
        }
        // bindingAdapterPosition is read at tap time, so the position stays right after moves; it
        // is NO_POSITION (-1) if the row is no longer bound.
        holder.itemView.setOnClickListener { onClick(holder.bindingAdapterPosition) }
    }
}
