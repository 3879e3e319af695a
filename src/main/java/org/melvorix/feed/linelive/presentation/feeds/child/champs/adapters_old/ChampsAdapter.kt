package org.melvorix.feed.linelive.presentation.feeds.child.champs.adapters_old

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import champmodels.ChampModel
import champuimodels.ChampUiModel
import org.melvorix.client.R
import org.melvorix.feed.domain.models.LiveExpressTabType
import uimodels.UiItem

/**
 * The newer feed's champs: a tap opens a champ, its box marks it, its games count opens its bets.
 * [onExpressClick] and [onFavoriteClick] serve live-express rows and favourite stars, which the
 * feed's answer does not carry, so no row here calls them.
 */
class ChampsAdapter(
    private val onItemClick: (Long, String) -> Unit,
    private val onExpressClick: (Long, Long, LiveExpressTabType, String) -> Unit,
    private val onFavoriteClick: (ChampModel) -> Unit,
    private val onItemCheck: (ChampModel, Boolean) -> Unit,
    private val onBetBlockClick: (ChampModel) -> Unit,
) : ListAdapter<UiItem, ChampsAdapter.Holder>(Diff) {

    fun setItems(items: List<UiItem>) = submitList(items.filterIsInstance<ChampUiModel>())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_sport_select, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(getItem(position) as ChampUiModel)

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.findViewById(R.id.sportName)
        private val count: TextView = view.findViewById(R.id.gamesCount)
        private val select: CheckBox = view.findViewById(R.id.select)

        fun bind(item: ChampUiModel) {
            val champ = item.model
            name.text = champ.name
            count.text = champ.count.toString()
            select.isChecked = item.checked
            itemView.setOnClickListener { onItemClick(champ.id, champ.name) }
            count.setOnClickListener { onBetBlockClick(champ) }
            // The box shows only what the list holds: a tap asks for the other state, and a
            // refused one (past the limit) leaves the box as it was.
            select.setOnClickListener {
                select.isChecked = item.checked
                onItemCheck(champ, !item.checked)
            }
        }
    }

    private object Diff : DiffUtil.ItemCallback<UiItem>() {
        override fun areItemsTheSame(oldItem: UiItem, newItem: UiItem) =
            (oldItem as ChampUiModel).model.id == (newItem as ChampUiModel).model.id

        override fun areContentsTheSame(oldItem: UiItem, newItem: UiItem) = oldItem == newItem
    }
}
