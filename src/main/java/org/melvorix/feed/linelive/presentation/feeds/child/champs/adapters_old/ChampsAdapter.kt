package org.melvorix.feed.linelive.presentation.feeds.child.champs.adapters_old

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import champmodels.ChampModel
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import favorites.FavoriteItem
import models.ChampItem
import models.ChampSingleItem
import models.ChampSubItem
import models.DelegateItem
import org.melvorix.feed.domain.models.LiveExpressTabType
import org.melvorix.feed.linelive.presentation.feeds.child.champs.adapters_old.delegates.feedsChampSingleItemAdapterDelegate
import org.melvorix.feed.linelive.presentation.feeds.child.champs.adapters_old.delegates.feedsChampSubItemAdapterDelegate
import uimodels.UiItem

/**
 * The champs' rows, drawn by the champ and sub-champ delegates: a tap opens a champ (a sub-champ as
 * its own champ, [onExpressClick]), the box marks it, the star adds it to the favourites or takes it
 * off. A row redraws only what changed (the star, the count, the marking) when nothing else did.
 * [onBetBlockClick] serves a champ's block of bets, which these rows do not draw. The lists are
 * short, so the changes are found on the calling thread and shown with the next frame.
 */
open class ChampsAdapter(
    onItemClick: (Long, String) -> Unit,
    onExpressClick: (Long, Long, LiveExpressTabType, String) -> Unit,
    onFavoriteClick: (FavoriteItem, Boolean) -> Unit,
    private val onItemCheck: (ChampModel, Boolean) -> Unit,
    @Suppress("unused") private val onBetBlockClick: (ChampModel) -> Unit = {},
    private val delegatesManager: AdapterDelegatesManager<List<DelegateItem>> = AdapterDelegatesManager(),
) : ListAdapter<DelegateItem, RecyclerView.ViewHolder>(AsyncDifferConfig.Builder(Diff).setBackgroundThreadExecutor(Runnable::run).build()) {

    init {
        delegatesManager.addDelegate(feedsChampSingleItemAdapterDelegate(onItemClick, ::onCheckBoxClick, onFavoriteClick))
        delegatesManager.addDelegate(feedsChampSubItemAdapterDelegate(onExpressClick, ::onCheckBoxClick, onFavoriteClick))
    }

    fun setItems(items: List<UiItem>) = submitList(items.filterIsInstance<ChampItem>())

    /** The box asks for the other state of the champ it marks; the list then shows what was taken. */
    private fun onCheckBoxClick(id: Long) {
        val item = currentList.filterIsInstance<ChampItem>().firstOrNull { it.id == id } ?: return
        onItemCheck(item.model, !item.isChecked)
    }

    override fun getItemViewType(position: Int) = delegatesManager.getItemViewType(currentList, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = delegatesManager.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        delegatesManager.onBindViewHolder(currentList, position, holder)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) =
        delegatesManager.onBindViewHolder(currentList, position, holder, payloads)

    /** A row is its champ's; a change of only the star, count or marking is handed to the row as its payloads. */
    object Diff : DiffUtil.ItemCallback<DelegateItem>() {
        override fun areItemsTheSame(oldItem: DelegateItem, newItem: DelegateItem) =
            oldItem::class == newItem::class && (oldItem as ChampItem).id == (newItem as ChampItem).id

        override fun areContentsTheSame(oldItem: DelegateItem, newItem: DelegateItem) = oldItem == newItem

        override fun getChangePayload(oldItem: DelegateItem, newItem: DelegateItem): Any? = when (newItem) {
            is ChampSingleItem -> newItem.changesSince(
                oldItem as ChampItem,
                ChampSingleItem.Payload::ButtonIcon,
                ChampSingleItem.Payload::Count,
                ChampSingleItem.Payload::MultiSelect,
                ChampSingleItem.Payload::CheckBoxChecked,
            )
            is ChampSubItem -> newItem.changesSince(
                oldItem as ChampItem,
                ChampSubItem.Payload::ButtonIcon,
                ChampSubItem.Payload::Count,
                ChampSubItem.Payload::MultiSelect,
                ChampSubItem.Payload::CheckBoxChecked,
            )
            else -> null
        }
    }
}
