/*
 * Builds the list adapter delegate for team cells. Items that are TeamUiModel get a
 * TeamCellBinding cell, and a checkbox click reports the team id and the opposite of its checked
 * flag to onSelect. Binding is handed to PayloadBinder, with this holder passed as both of its
 * arguments.
 */
package org.melvorix.special_event.impl.teams.presentation.delegates

import adapterdelegates.AdapterDelegate
import adapterdelegatesdsl.BindingListAdapterDelegate
import adapterdelegatesdsl.BindingViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import recycler.UiItem
import teambinding.TeamCellBinding
import teammodels.TeamUiModel

fun teamAdapterDelegateDsSportCell(onSelect: (teamId: Int, selected: Boolean) -> Unit): AdapterDelegate<List<UiItem>> =
    BindingListAdapterDelegate<TeamUiModel, UiItem, TeamCellBinding>(
        { layoutInflater, parent -> inflateBinding(layoutInflater, parent) },
        { item, _, _ -> item is TeamUiModel },
        { setupViewHolder(onSelect) },
        { parent -> LayoutInflater.from(parent.context) }
    )

private fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup): TeamCellBinding {
    // attachToParent is false because the RecyclerView adds the item view itself.
    return TeamCellBinding.inflate(layoutInflater, parent, false)
}

private fun BindingViewHolder<TeamUiModel, TeamCellBinding>.setupViewHolder(onSelect: (teamId: Int, selected: Boolean) -> Unit) {

    with(binding) {
        listCheckbox.setListCheckBoxClickListener {
            onCheckBoxClick(onSelect)
        }
    }

    // Full bind on empty payloads, partial updates otherwise
    this.addPayloadBinder(PayloadBinder(this, this))
}

private fun BindingViewHolder<TeamUiModel, TeamCellBinding>.onCheckBoxClick(
    onSelect: (teamId: Int, selected: Boolean) -> Unit
) {
    // The item is not changed here; for example, when checked is true, onSelect receives false.
    onSelect.invoke(item.teamId, !item.checked)
}
