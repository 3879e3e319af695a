package org.melvorix.feed.linelive.presentation.champs.adapters

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import models.ChampItem
import models.DelegateItem
import org.melvorix.feed.linelive.presentation.feeds.child.champs.adapters_old.ChampsAdapter

/**
 * The champ rows of a feed, drawn as the champs list draws them. With multiselect on, each row shows
 * a box that marks the champ; a tap on a row (a sub-champ's too) goes to [onChampClicked].
 */
class ChampsFeedAdapter(
    delegatesManager: AdapterDelegatesManager<List<DelegateItem>>,
    onChampClicked: (Long, String) -> Unit,
    onChampSelected: (Long) -> Unit,
    onChampUnselected: (Long) -> Unit,
    @Suppress("unused") private val onAllChampsUnselected: () -> Unit,
    onFavoriteStateChanged: (Long, Boolean) -> Unit,
) : ChampsAdapter(
    onItemClick = onChampClicked,
    onExpressClick = { id, _, _, title -> onChampClicked(id, title) },
    onFavoriteClick = { item, favorite -> onFavoriteStateChanged(item.id, favorite) },
    onItemCheck = { champ, checked -> if (checked) onChampSelected(champ.id) else onChampUnselected(champ.id) },
    delegatesManager = delegatesManager,
) {

    private var selectable = false
    private var selectedIds: Set<Long> = emptySet()

    var adapterItems: List<ChampItem> = emptyList()
        set(value) {
            field = value
            show()
        }

    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
        show()
    }

    fun setSelectedItems(ids: Set<Long>) {
        selectedIds = ids
        show()
    }

    /** Redraws the rows of [ids] as marked ([added]) or not. */
    fun updateById(ids: Set<Long>, added: Boolean) = setSelectedItems(if (added) selectedIds + ids else selectedIds - ids)

    private fun show() = submitList(adapterItems.map { it.marked(selectable, it.id in selectedIds) })
}
