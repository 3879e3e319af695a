/*
 * Builds the adapter delegate for single championship rows in a list of DelegateItem. For each
 * created holder, the factory inflates the row binding and wires the root click, the check box
 * click and the favorite button to the caller's three callbacks. It then registers
 * SingleItemPayloadBinder, which fills or partly updates the row on every bind. The click handlers
 * read the holder's item when they fire, so they report whichever item is bound at that moment.
 */
package org.melvorix.feed.linelive.presentation.feeds.child.champs.adapters_old.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.ItemFeedsChampSingleBinding
import favorites.FavoriteItem
import models.ChampSingleItem
import models.DelegateItem

/**
 * The second callback becomes the check box listener and receives only the item id. The third
 * receives the favorite data plus the requested new favorite state.
 */
fun feedsChampSingleItemAdapterDelegate(
    onItemClickedListener: (Long, String) -> Unit,
    onSelectionCountChangedListener: (Long) -> Unit,
    onFavoriteStateChanged: (FavoriteItem, Boolean) -> Unit,
): AdapterDelegate<List<DelegateItem>> =
    adapterDelegateViewBinding<ChampSingleItem, DelegateItem, ItemFeedsChampSingleBinding>(
        viewBinding = { inflate, parent ->
            parent.inflateBinding(inflate)
        },
        on = { item, _, _ -> item is ChampSingleItem },
        block = {
            bindListeners(onItemClickedListener, onSelectionCountChangedListener, onFavoriteStateChanged)
        },
        layoutInflater = { parent: ViewGroup -> LayoutInflater.from(parent.context) }
    )

/**
 * attachToRoot is false because RecyclerView attaches the item view itself; the parent is used
 * only for layout params.
 */
private fun ViewGroup.inflateBinding(inflate: LayoutInflater) =
    ItemFeedsChampSingleBinding.inflate(inflate, this, false)

private fun AdapterDelegateViewBindingViewHolder<ChampSingleItem, ItemFeedsChampSingleBinding>.bindListeners(
    onItemClickedListener: (Long, String) -> Unit,
    onCheckBoxClickedListener: (Long) -> Unit,
    onButtonClickedListener: (FavoriteItem, Boolean) -> Unit,
) {
    fun AdapterDelegateViewBindingViewHolder<ChampSingleItem, ItemFeedsChampSingleBinding>.onItemClicked(view: View) {
        onItemClickedListener(item.id, item.title)
    }

    fun AdapterDelegateViewBindingViewHolder<ChampSingleItem, ItemFeedsChampSingleBinding>.onCheckBoxClicked(view: View) {
        onCheckBoxClickedListener(item.id)
    }

    fun AdapterDelegateViewBindingViewHolder<ChampSingleItem, ItemFeedsChampSingleBinding>.onButtonClicked(view: View) {
        // Requests the opposite of the current favorite flag: an item whose
        // favoriteInfo.isFavorite is false sends true.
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

    binding.rootView.setOnClickListener { onItemClicked(it) }
    binding.multiSelectView.setOnCheckBoxClickListener {
        onCheckBoxClicked(it)
    }

    binding.multiSelectView.setOnButtonClickListener {
        onButtonClicked(it)
    }
    // The same holder is passed as both holder and payloadHolder, so full binds and partial
    // updates write to one set of views.
    bind(SingleItemPayloadBinder(this, this))
}

/**
 * Shows the check box (true) or hides it (false); when hidden, it also recomputes whether the box is
 * enabled.
 */
fun AdapterDelegateViewBindingViewHolder<ChampSingleItem, ItemFeedsChampSingleBinding>.bindMultiSelectEnabled(payload: Boolean) {
    binding.multiSelectView.setMultiSelectEnabled(payload)
    if (!payload) {
        // The item with id -2 never gets an enabled check box
        val isSpecial = item.id == -2L
        // Example: a non-favorite item with id 5 gets true, and a favorite item gets false. When
        // payload is true, the enabled state is left as it was.
        val isCheckBoxEnabled = !item.isFavorite && !isSpecial
        binding.multiSelectView.setCheckBoxEnabled(isCheckBoxEnabled)
    }
}
