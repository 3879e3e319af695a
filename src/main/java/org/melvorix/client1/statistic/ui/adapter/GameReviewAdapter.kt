package org.melvorix.client1.statistic.ui.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.melvorix.client.ir.R
import org.melvorix.client1.statistic.data.statistic_feed.GameEvent

/**
 * A game's events under their periods: the first team's on the start side, the other's on the end
 * side. Tapping an event hands its player's id to [onPlayer].
 */
class GameReviewAdapter(
    private val onPlayer: (String) -> Unit,
    private var items: List<Item>,
) : RecyclerView.Adapter<GameReviewAdapter.Holder>() {

    sealed interface Item

    class PeriodItem(val periodName: String) : Item

    class FirstTeamEventItem(val event: GameEvent) : Item

    class SecondTeamEventItem(val event: GameEvent) : Item

    fun update(items: List<Item>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int) = if (items[position] is PeriodItem) PERIOD else EVENT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = if (viewType == PERIOD) R.layout.item_game_review_period else R.layout.item_game_review_event
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false) as TextView)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val text = holder.itemView as TextView
        when (val item = items[position]) {
            is PeriodItem -> text.text = item.periodName
            is FirstTeamEventItem -> bindEvent(text, item.event, Gravity.START)
            is SecondTeamEventItem -> bindEvent(text, item.event, Gravity.END)
        }
    }

    private fun bindEvent(text: TextView, event: GameEvent, side: Int) {
        text.text = "${event.minute} ${event.playerName}"
        text.gravity = side
        text.setOnClickListener { onPlayer(event.playerId) }
    }

    override fun getItemCount() = items.size

    class Holder(view: TextView) : RecyclerView.ViewHolder(view)

    private companion object {
        const val PERIOD = 0
        const val EVENT = 1
    }
}
