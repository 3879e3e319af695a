/*
 * Builds the RecyclerView adapter delegate that shows each SubGameUiModel in a List<Any> as a
 * SubGameItemBinding row. Taps on the row and on its favorite icon go to that item's callbacks.
 * Binding fills either the whole row or only the parts named by its payloads.
 */
package org.melvorix.feed.linelive.presentation.games.delegate.subgames

import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ey0.SubGameItemBinding
import org.melvorix.ui_common.utils.bindWithPayloads
import org.melvorix.ui_common.utils.createClickListener

internal fun subGameAdapterDelegate(): AdapterDelegate<List<Any>> {
    return adapterDelegateViewBinding<SubGameUiModel, Any, SubGameItemBinding>(
        { layoutInflater, parent ->
            SubGameItemBinding.inflate(layoutInflater, parent, false)
        }
    ) {
        // One listener serves both views and picks the action by the clicked view's id; item is
        // read at click time, so it is the model currently bound to this holder.
        val onClickListener = itemView.createClickListener { v ->
            when (v.id) {
                binding.root.id -> item.onItemClick()
                binding.favoriteIcon.id -> item.onFavoriteClick()
            }
        }

        binding.root.setOnClickListener(onClickListener)
        binding.favoriteIcon.setOnClickListener(onClickListener)

        // Without payloads the whole item is bound, otherwise only the changed parts
        bindWithPayloads<SubGameUiModel.Payload> { payloadsList ->
            if (payloadsList.isEmpty()) {
                bindTitle()
                bindFavoriteIcon()
            } else {
                // Each payload refreshes only its own part: a Favorite payload resets the star
                // icon and visibility but leaves the title untouched.
                payloadsList.forEach {
                    when (it) {
                        SubGameUiModel.Payload.Title -> bindTitle()
                        SubGameUiModel.Payload.Favorite -> bindFavoriteIcon()
                    }
                }
            }
        }
    }
}


private fun AdapterDelegateViewBindingViewHolder<SubGameUiModel, SubGameItemBinding>.bindTitle() {
    // The title model resolves its text against the holder's context, so the mapper can produce it
    // without access to resources.
    binding.title.text = item.title.getText(context)
}

private fun AdapterDelegateViewBindingViewHolder<SubGameUiModel, SubGameItemBinding>.bindFavoriteIcon() {
    with(binding.favoriteIcon) {
        setImageResource(item.favoriteIconRes)
        isVisible = item.isFavoriteIconVisible
    }
}
