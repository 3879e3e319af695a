/*
 * Builds the adapter delegate for championship sub-rows, in the same way as the single-row
 * delegate but with a four-argument click callback. The factory inflates ItemFeedsChampSubBinding.
 * For each created holder, it connects the row, the check box and the favorite button to the
 * supplied callbacks, then registers SubItemPayloadBinder for every later bind. The handlers read
 * item at click time, so a recycled holder reports its current item, not the one it first showed.
 */
package org.melvorix.feed.linelive.presentation.feeds.child.champs.adapters_old.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.ItemFeedsChampSubBinding
import favorites.FavoriteItem
import models.ChampSubItem
import org.melvorix.feed.domain.models.LiveExpressTabType
import models.DelegateItem

/**
 * onSelectionCountChangedListener is wired to check box clicks and gets only the sub-item id.
 */
fun feedsChampSubItemAdapterDelegate(
    onSubItemClickedListener: (Long, Long, LiveExpressTabType, String) -> Unit,
    onSelectionCountChangedListener: (Long) -> Unit,
    onFavoriteStateChanged: (FavoriteItem, Boolean) -> Unit,
): AdapterDelegate<List<DelegateItem>> =
    adapterDelegateViewBinding<ChampSubItem, DelegateItem, ItemFeedsChampSubBinding>(
        viewBinding = { inflate, parent ->
            parent.inflateBinding(inflate)
        },
        on = { item, _, _ -> item is ChampSubItem },
        block = {
            bindListeners(onSubItemClickedListener, onSelectionCountChangedListener, onFavoriteStateChanged)
        },
        layoutInflater = { parent: ViewGroup -> LayoutInflater.from(parent.context) }
    )

/**
 * Passing false leaves attaching the view to RecyclerView; the parent still supplies layout
 * params.
 */
private fun ViewGroup.inflateBinding(inflate: LayoutInflater) =
    ItemFeedsChampSubBinding.inflate(inflate, this, false)

private fun AdapterDelegateViewBindingViewHolder<ChampSubItem, ItemFeedsChampSubBinding>.bindListeners(
    onSubItemClickedListener: (Long, Long, LiveExpressTabType, String) -> Unit,
    onCheckBoxClickedListener: (Long) -> Unit,
    onButtonClickedListener: (FavoriteItem, Boolean) -> Unit,
) {
    fun AdapterDelegateViewBindingViewHolder<ChampSubItem, ItemFeedsChampSubBinding>.onSubItemClicked(view: View) {
        // Sends the item id, its sport id, its tab type and its title, in that order.
        onSubItemClickedListener(item.id, item.sportId, item.tabType, item.title)
    }

    fun AdapterDelegateViewBindingViewHolder<ChampSubItem, ItemFeedsChampSubBinding>.onCheckBoxClicked(view: View) {
        onCheckBoxClickedListener(item.id)
    }

    fun AdapterDelegateViewBindingViewHolder<ChampSubItem, ItemFeedsChampSubBinding>.onButtonClicked(view: View) {
        // Builds the favorite data from the item's id, sport and country, and requests the inverse
        // of favoriteInfo.isFavorite as the new state.
        onButtonClickedListener(
            FavoriteItem(
                item.id,
                item.sportId,
                item.countryId,
                item.countryName
            ),
            !item.favoriteInfo.isFavorite
        )
    }

    binding.rootView.setOnClickListener { onSubItemClicked(it) }
    binding.multiSelectView.setOnCheckBoxClickListener {
        onCheckBoxClicked(it)
    }

    binding.multiSelectView.setOnButtonClickListener {
        onButtonClicked(it)
    }
    // Both binder arguments are this holder, and the binder runs on each onBindViewHolder with
    // that call's payload list.
    bind(SubItemPayloadBinder(this, this))
}

/**
 * Shows the check box (true) or hides it (false); when hidden, it also recomputes whether the box is
 * enabled.
 */
fun AdapterDelegateViewBindingViewHolder<ChampSubItem, ItemFeedsChampSubBinding>.bindMultiSelectEnabled(payload: Boolean) {
    binding.multiSelectView.setMultiSelectEnabled(payload)
    if (!payload) {
        // The item with id -2 never gets an enabled check box
        val isSpecial = item.id == -2L
        // For id -2, isSpecial makes the result false even when isFavorite is false.
        val isCheckBoxEnabled = !item.isFavorite && !isSpecial
        binding.multiSelectView.setCheckBoxEnabled(isCheckBoxEnabled)
    }
}
