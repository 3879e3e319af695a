package org.melvorix.client1.statistic.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.melvorix.client.ir.R
import org.melvorix.client1.statistic.data.statistic_feed.dto.TextBroadcast

/** The commentary lines of a game, each with the minute it tells of. */
class TextBroadcastAdapter(private var items: List<TextBroadcast>) :
    RecyclerView.Adapter<TextBroadcastAdapter.Holder>() {

    fun update(items: List<TextBroadcast>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_text_broadcast, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.time.text = items[position].time.orEmpty()
        holder.text.text = items[position].text.orEmpty()
    }

    override fun getItemCount() = items.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val time: TextView = view.findViewById(R.id.tv_broadcast_time)
        val text: TextView = view.findViewById(R.id.tv_broadcast_text)
    }
}
